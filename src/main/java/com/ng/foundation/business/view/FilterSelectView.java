/*
 * Option row with a title and a check mark, shared by the filter panels. setCheckFlag is the one
 * place that draws the checked state. set assigns the title and then delegates to setCheckFlag, so
 * both paths give the same look.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.widget.base.BaseCustomView;

/**
 * 共用下拉筛选选项View
 */
public class FilterSelectView extends BaseCustomView {
    //标题展示
    private TextView titleTv;
    //是否被选中
    private ImageView ivChecked;

    public FilterSelectView(Context context) {
        super(context);
    }

    public FilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.business_view_filter_select;
    }

    @Override
    protected void initView(View view, TypedArray array) {
        titleTv = (TextView) view.findViewById(R.id.business_view_filter_select_title);
        ivChecked = (ImageView) view.findViewById(R.id.business_view_filter_select_checked);
    }

    /**
     * Checked shows the mark and paints the title red. Unchecked hides the mark with GONE, so it
     * takes no space, and paints the title black.
     */
    public void setCheckFlag(boolean isChecked) {
        if (isChecked) {
            ivChecked.setVisibility(VISIBLE);
            titleTv.setTextColor(Color.RED);
        } else {
            ivChecked.setVisibility(GONE);
            titleTv.setTextColor(Color.BLACK);
        }
    }

    public void set(String title, boolean isChecked) {
        titleTv.setText(title);
        setCheckFlag(isChecked);
    }
}
