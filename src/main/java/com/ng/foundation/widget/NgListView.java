/*
 * ListView that grows to its full content height instead of scrolling, by measuring with an
 * AT_MOST height at the MeasureSpec size limit.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、按内容展开高度的 ListView，用于 ScrollView 中
 */
public class NgListView extends ListView {

    public NgListView(Context context) {
        super(context);
    }

    public NgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored completely.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
