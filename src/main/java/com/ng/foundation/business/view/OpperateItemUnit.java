/*
 * A small tile that shows a title, a subtitle and an image. set fills all three and hides either
 * text view when its text is empty.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.BaseCustomView;

public class OpperateItemUnit extends BaseCustomView {


    private TextView titleView;
    private TextView subTitleView;
    private SimpleDraweeView imgView;

    public OpperateItemUnit(Context context) {
        super(context);
    }

    public OpperateItemUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_opperate_item_unit;
    }

    @Override
    protected void initView(View view, TypedArray a) {
        titleView = (TextView) view.findViewById(R.id.view_opperate_item_unit_title);
        subTitleView = (TextView) view.findViewById(R.id.view_opperate_item_unit_sub_title);
        imgView = (SimpleDraweeView) view.findViewById(R.id.view_opperate_item_unit_img);
    }

    /**
     * An empty or null title or subtitle hides its view. This method never sets either view back
     * to visible, and it still sets the text and loads the image in every case.
     */
    public void set(String title, String subTitle, String url) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(GONE);
        }

        titleView.setText(title);
        subTitleView.setText(subTitle);
        NgImageLoader.displayImage(url, imgView);
    }
}
