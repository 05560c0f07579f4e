/*
 * Custom view that inflates the seckill layout and keeps a reference to its horizontal scroll
 * view, looked up by id in initView.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ng.foundation.R;
import com.ng.foundation.widget.ImgLabelItem;
import com.ng.foundation.widget.base.BaseCustomView;

/**
 * 描述:秒杀条目视图
 */
public class SeckillView extends BaseCustomView {

    private HorizontalScrollView horizontalScrollView;

    public SeckillView(Context context) {
        super(context);
    }

    public SeckillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_sckill;
    }

    @Override
    protected void initView(View view, TypedArray attrs) {
        // Scroll view in the inflated layout that holds the horizontally scrolling content.
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.view_sckill_hor_scroll_view);

    }

    public void addChildView(){
        ImgLabelItem labelItem= new ImgLabelItem(getContext());

    }
}
