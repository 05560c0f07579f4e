/*
 * A category list entry that switches between two looks through the SelectAware callbacks.
 * Selected sets a white background, a fixed accent colour on the name and hides the right line.
 * Unselected sets another fixed background colour, a black name and shows the line.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.listener.SelectAware;
import com.ng.foundation.widget.base.BaseCustomView;

public class CategoryView extends BaseCustomView implements SelectAware{
	
	private TextView categoryNameTv;

	private RelativeLayout container;
	private LinearLayout rightLine;
	
	public CategoryView(Context context) {
		super(context);
	}

	public CategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.view_category;
	}

	@Override
	protected void initView(View view, TypedArray typedArray) {
		categoryNameTv = (TextView) view.findViewById(R.id.fragment_category_name);
		container =  (RelativeLayout) view.findViewById(R.id.view_category_cotainer);
		rightLine = (LinearLayout) view.findViewById(R.id.view_category_right_line);
	}
	

	public void setCategoryName( String categoryName ) {
		categoryNameTv.setText(categoryName);
	}
	
	@Override
	public void setOnSelected() {
		container.setBackgroundColor(Color.WHITE);
		categoryNameTv.setTextColor(0xFFFF5555);
		// Each state sets the background, the text colour and the right line's visibility all
		// together, so the two calls can be made in any order and repeated.
		rightLine.setVisibility(View.GONE);
	}


	@Override
	public void setUnSelect() {
		container.setBackgroundColor(0xFFF3F5F7);
		categoryNameTv.setTextColor(Color.BLACK);
		rightLine.setVisibility(View.VISIBLE);
	}

}
