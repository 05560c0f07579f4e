/*
 * Goods attribute section made of two tabs: the NgTabView shows a GraphicDetailView under the
 * first title and a SpecificationsView under the second. initView builds both child views and
 * hands them to the tab view, which pairs each title with a view by position.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ng.foundation.R;
import com.ng.foundation.widget.NgTabView;
import com.ng.foundation.widget.base.BaseCustomView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttributeView extends BaseCustomView
{
	private NgTabView tabView;
	private GraphicDetailView graphicDetailView;
	
	public GoodsAttributeView(Context context) {
		super(context);
	} 
	
	public GoodsAttributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 
	

	@Override
	protected int getContentView() {
		return R.layout.view_goods_attr;
	}

	@Override
	protected void initView(View view,TypedArray typedArray) 
	{
		this.tabView = (NgTabView)view.findViewById(R.id.view_goods_attr_tab);
		
		List<View> views = new ArrayList<View>();
		 
		graphicDetailView = new GraphicDetailView(this.getContext());
		SpecificationsView specificationsView = new SpecificationsView(this.getContext());
		views.add(graphicDetailView);
		views.add(specificationsView);
		
		// Titles and views are matched by index, so the order of the views.add calls must follow
		// the order of the titles.
		tabView.setViews(new String[] { "图文详情", "产品参数" }, views);
	}
}
