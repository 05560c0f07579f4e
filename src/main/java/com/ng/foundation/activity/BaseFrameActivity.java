/*
 * Builds a menu bar with one equal-width item per fragment and switches the shown fragment when an
 * item is tapped. Subclasses supply parallel arrays of fragments, names and icons, plus the
 * container id. init fills the bar, shows the first fragment and marks its item. change selects an
 * item by index through the same steps as a tap.
 */
package com.ng.foundation.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ng.foundation.widget.MenuItemView;

public abstract class BaseFrameActivity extends BaseFrameFragmentActivity{

	protected LinearLayout menuContainer;
	
	protected Fragment[] fragments;
	protected int[] drawables;
	protected String[] menuNames;
	
	private final String TAG = "MENU_";
	
	@Override
	public void init() {
		fragments = getFragments();
		drawables = getDrawables();
		menuNames = getMenuNames();
		menuContainer = (LinearLayout) findViewById(getMenuContainerLinearLayoutId());
		menuContainer.removeAllViews();
				
		// menuNames and drawables must be at least as long as fragments, or indexing them throws.
		for(int i=0;i<fragments.length;i++){
			final MenuItemView menuItemView = new MenuItemView(this);
			final int index = i;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.gravity = Gravity.CENTER;
			menuItemView.set(menuNames[i], drawables[i]);
			menuItemView.setLayoutParams(params);
			// The tag lets change find this item by index with findViewWithTag.
			menuItemView.setTag(TAG + i);
			menuItemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Every item is reset before the tapped one is highlighted, so only one item
					// stays marked.
					clearSelected();
					menuItemView.setOnSelected(0xFFFF5555);
					changeFragment(fragments[index]);
				}
			});
			menuContainer.addView(menuItemView);
		}
		
		initFragment(fragments[0]);
		changeFragment(fragments[0]); 
		((MenuItemView)menuContainer.getChildAt(0)).setOnSelected(0xFFFF5555);
		
	}

	protected void clearSelected(){
		for(int j=0;j<menuContainer.getChildCount();j++){
			((MenuItemView)menuContainer.getChildAt(j)).setUnselected(Color.WHITE);
		}
	}
	
	protected void change(int index){
		clearSelected();
		((MenuItemView)menuContainer.findViewWithTag(TAG + index)).setOnSelected(0xFFFF5555);
		changeFragment(fragments[index]);
	}
	
	public abstract String[] getMenuNames();
	
	public abstract Fragment[] getFragments();
	
	public abstract int[] getDrawables();
	
	public abstract int getMenuContainerLinearLayoutId();

}
