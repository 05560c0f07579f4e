/*
 * GridView that measures tall enough to show every row instead of scrolling.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部内容的高度测量，放在 ScrollView 里使用
 */
public class NgGridView extends GridView {

    public NgGridView(Context context) {
        super(context);
    }

    public NgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NgGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is replaced with AT_MOST at the largest size a MeasureSpec can
        // carry. That size is Integer.MAX_VALUE >> 2, because the top two bits hold the mode.
        // GridView then measures the height of all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
