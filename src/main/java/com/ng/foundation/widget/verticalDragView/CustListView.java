/*
 * A ListView with the three standard constructors and nothing overridden; when it is placed as a
 * DragLayout page, its canScrollVertically answers decide when the layout takes over the drag.
 */
package com.ng.foundation.widget.verticalDragView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * DragLayout 中的列表：滚到顶部后再下拉，由 DragLayout 接手回到上一页
 */
public class CustListView extends ListView {

    public CustListView(Context context) {
        super(context);
    }

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
