/*
 * Activity version of the fragment switcher. It shows one fragment at a time in the
 * getFragmentView container through the support fragment manager, and announces each switch on the
 * default event bus.
 */
package com.ng.foundation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ng.foundation.event.FragmentChangeEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseFrameFragmentActivity extends BaseActivity{
	
	protected Fragment currentFragment;
	protected FragmentManager fm;
	
	protected abstract int getFragmentView();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Needs initFragment called first, since currentFragment gets hidden. Switching to the
	 * fragment already current does nothing and posts no event.
	 */
	public void changeFragment(Fragment f){
		if(currentFragment!=f){
			if(fm==null){
				fm = getSupportFragmentManager();
			}
			FragmentTransaction ft = fm.beginTransaction();
			if(!f.isAdded()){
				ft.hide(currentFragment).add(getFragmentView(), f).commit();
			} else {
				ft.hide(currentFragment).show(f).commit();
			}
			currentFragment = f;
			EventBus.getDefault().post(new FragmentChangeEvent(f));
		}
	}
	
	protected void initFragment(Fragment f){
		if(fm==null){
			fm = getSupportFragmentManager();
 		}
 		FragmentTransaction ft = fm.beginTransaction(); 
 		ft.replace(getFragmentView(), f);  
 		ft.commit();
 		currentFragment = f;
		
	}
	
}
