/*
 * Shows the shop search layout with no behaviour of its own, since init is empty.
 */
package com.ng.foundation.business.activity;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;

/** 
 * 名称：ShopSearchActivity.java 描述：搜索店铺
 */
public class ShopSearchActivity extends BaseActivity {
	@Override
	public int getResourceId() {
		return R.layout.business_activity_search_shop;
	}

	@Override
	public void init() {

	}
}
