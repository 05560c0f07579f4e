/*
 * Two-page vertical container: onLayout stacks the first two children, each as tall as the layout,
 * and the layout scrolls by one height to show the second. onInterceptTouchEvent takes over a move
 * once the finger passes the touch slop toward the other page while the current page can scroll no
 * further that way. onTouchEvent then switches pages on release. secondPage is the state that
 * layout and touch handling share.
 */
package com.ng.foundation.widget.verticalDragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的容器：第一页到底后上拉查看第二页，第二页到顶后下拉回到第一页
 */
public class DragLayout extends ViewGroup {

    private final int touchSlop;
    private float downY;
    private boolean secondPage;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get this layout's own specs, so each can be as tall as the layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Children after the second are never laid out.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Reapplying the scroll keeps the current page shown after a relayout or a size change.
        scrollTo(0, secondPage ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // The down only records where the drag starts; it still goes to the child, so taps and
            // scrolls work there.
            return false;
        }
        if (ev.getAction() != MotionEvent.ACTION_MOVE || getChildCount() < 2) {
            return false;
        }
        float dy = ev.getY() - downY;
        View page = getChildAt(secondPage ? 1 : 0);
        // Example with a slop of 16 px: on the first page, scrolled to the bottom, a move from y
        // 500 to 480 gives dy -20, so the layout intercepts. On the second page, a downward pull
        // is taken only when the page cannot scroll up.
        return secondPage ? dy > touchSlop && !page.canScrollVertically(-1)
                : -dy > touchSlop && !page.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // Distance is measured from the down recorded in onInterceptTouchEvent, because an
            // intercepted gesture delivers no down here.
            if (secondPage ? dy > touchSlop : -dy > touchSlop) {
                secondPage = !secondPage;
                scrollTo(0, secondPage ? getHeight() : 0);
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
