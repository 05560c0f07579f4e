/*
 * Hosts the shopping cart fragment declared in its layout and hides that fragment's own header.
 * init finds the fragment by id, so the layout must declare it under that id.
 */
package com.ng.foundation.business.activity;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.activity.index.ShoppingCartFragment;

/** 
 * 名称：ShoppingCartActivity.java 描述：购物车
 */
public class ShoppingCartActivity extends BaseActivity {

	private ShoppingCartFragment shoppingCartFragment;

	@Override
	public int getResourceId() {
		return R.layout.business_activity_shopping_cart;
	}

	@Override
	public void init() {
		shoppingCartFragment = (ShoppingCartFragment) getSupportFragmentManager()
				.findFragmentById(R.id.business_activity_shopping_cart_fragment);
		// Hides the fragment's own header when the cart is shown inside this activity.
		shoppingCartFragment.hideHeader();
	}
}
