/*
 * Shows one attribute as a name beside a radio button whose checked state only code can change.
 * The touch listener swallows every touch on the button, and isSelected reports the button's
 * checked state.
 */
package com.ng.foundation.business.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.widget.base.BaseCustomView;

public class AttributeItemView extends BaseCustomView {
	
	private TextView tvAttributeView;
	private RadioButton rb;
	
	public AttributeItemView(Context context) {
		super(context);
	}

	public AttributeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.business_attribute_item;
	}

	@Override
	protected void initView(View view, TypedArray typedArray) {
		tvAttributeView = (TextView) view.findViewById(R.id.business_attribute_item_name);
		rb = (RadioButton) view.findViewById(R.id.business_attribute_rb);
		// 拦截触摸, 选中状态只由代码控制
		rb.setOnTouchListener(new OnTouchListener() {
	        @Override
	        @SuppressLint("ClickableViewAccessibility")
			public boolean onTouch( View v, MotionEvent event ) {
	            // Returning true consumes the touch, so a tap never toggles the button.
	            return true;
	        }
	    });
	}
	
	/**
	 * Overrides View.isSelected, so callers asking this view whether it is selected get the radio
	 * button's checked flag.
	 */
	@Override
	public boolean isSelected(){
		return rb.isChecked();
	}
	
	public String getAttributeName(){
		return tvAttributeView.getText().toString();
	}
	
	public void set(String attributeName, boolean isChecked){
		tvAttributeView.setText(attributeName);
		rb.setChecked(isChecked);
	}
	
	public void setAttributeCheckStatus(boolean checkStatus){
		rb.setChecked(checkStatus);
	}

}
