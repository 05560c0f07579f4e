/*
 * A custom view that inflates view_app_item and shows one app entry as a name label and a Fresco
 * image. initView caches the two child views and set fills them, so set works only after
 * inflation.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.BaseCustomView;

public class AppItemView extends BaseCustomView {
	
	private SimpleDraweeView appItemImg;
	private TextView tvName;
	
	public AppItemView( Context context ) {
		super(context);
	}
	public AppItemView( Context context, AttributeSet attrs ) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.view_app_item;
	}

	@Override
	protected void initView( View view, TypedArray typedArray ) {
    	appItemImg = (SimpleDraweeView) view.findViewById(R.id.view_app_item_img);
    	tvName = (TextView) view.findViewById(R.id.view_app_time_name);
	}
	
	/**
	 * The name goes straight into the label, and the image URL is handed to NgImageLoader to load
	 * into the drawee view.
	 */
	public void set( String name, String imgUrl ){
		tvName.setText(name);
		NgImageLoader.displayImage(imgUrl, appItemImg);
	}
	

}
