/*
 * Switches child fragments inside one container of this fragment through the child fragment
 * manager. initFragment must run first, because changeFragment hides currentFragment. Later
 * switches hide and show rather than replace, so each added fragment keeps its views and state.
 */
package com.ng.foundation.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseChildFrameFragment extends BaseFragment{
	
	protected FragmentManager fm;
	
	protected Fragment currentFragment;
	
	protected abstract int getFragmentView();
	
	protected void initFragment(Fragment f){
		if(fm==null){
			fm = getChildFragmentManager();
		}
		FragmentTransaction ft = fm.beginTransaction(); 
		ft.replace(getFragmentView(), f);  
		ft.commit();
		currentFragment = f;
	}
	
	public void changeFragment(Fragment f){
		if(currentFragment!=f){
			if(fm==null){
				fm = getChildFragmentManager();
			}
			FragmentTransaction ft = fm.beginTransaction();
			if(!f.isAdded()){ 
				ft.hide(currentFragment).add(getFragmentView(), f).commit(); 
			} else {
				ft.hide(currentFragment).show(f).commit();
			}
			currentFragment = f;
		}
	}

}
