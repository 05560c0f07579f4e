/*
 * A reusable title bar set up from XML attributes. header_title gives the title text, and
 * header_right_btn_res gives the right button icon; the button is hidden when that attribute is
 * absent. The back button finishes the hosting activity, and the container's children can be
 * replaced with custom views. getStyleable supplies the attribute set that fills typedArray.
 */
package com.ng.foundation.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.widget.base.BaseCustomView;

public class CommonHeaderView extends BaseCustomView {
	
	private RelativeLayout container;
	private TextView titleTv;
	private LinearLayout backBtn;
	private ImageView rightBtn;
	

	public CommonHeaderView(Context context) {
		super(context);
	}

	public CommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.view_common_header;
	}

	@Override
	protected void initView(View view, TypedArray typedArray) {
		// Looked up on this view rather than on the inflated view passed in.
		container = (RelativeLayout) findViewById(R.id.view_common_header_container);
		titleTv = (TextView) view.findViewById(R.id.view_common_header_title);
		backBtn = (LinearLayout) view.findViewById(R.id.view_common_header_back_btn);
		// The click handler casts the context to Activity, so the header must be created with an
		// activity context.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick( View v ) {
				((Activity) getContext()).finish();
			}
		} );
		rightBtn = (ImageView) view.findViewById(R.id.view_common_header_right_btn);
		if(typedArray != null){
			String title = typedArray.getString(R.styleable.CommonHeaderView_header_title);
			titleTv.setText(title);
			int resId = typedArray.getResourceId(R.styleable.CommonHeaderView_header_right_btn_res, 0);
			// A resource id of 0 means the attribute was not set. setRightBtnImgResource can show
			// the button again later.
			if(resId != 0){
				rightBtn.setImageResource(resId);
			}else{
				rightBtn.setVisibility(View.GONE);
			}
		}
	}
	
	public void clearCustomView(){
		container.removeAllViews();
	}
	
	public void addCustomView(View view){
		container.addView(view);
	}
	
	
	 public void setRightBtnClickListener(OnClickListener mListener){
		 // A null listener is ignored, so this method cannot remove a listener that is already
		 // set.
		 if(mListener != null){
			 rightBtn.setOnClickListener(mListener);
		 }
	 }

	public void setRightBtnImgResource(int imgResource){
		rightBtn.setImageResource(imgResource);
		rightBtn.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	protected int[] getStyleable(){
		return com.ng.foundation.R.styleable.CommonHeaderView;
	}

	public void setTitle(String title){
		titleTv.setText(title);
	}
}
