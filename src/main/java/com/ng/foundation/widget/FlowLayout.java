/*
 * Places children left to right and wraps to a new row when the next child, with its margins,
 * would exceed the width inside the padding. onMeasure sizes the layout and records in allLabels
 * which visible children fall on each row. onLayout places children from that record, so it
 * depends on a preceding measure. The layout-params overrides at the end give every child
 * MarginLayoutParams, which the casts in both passes rely on.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    /**
     * 按行分组的标签
     */
    private List<List<View>> allLabels = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the horizontal padding; used only when the width spec is
        // bounded.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width every child stays on one row, since there is no limit to wrap
        // at.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        allLabels.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are neither measured nor recorded, so they take no space and onLayout
            // never sees them.
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // !line.isEmpty() puts a child wider than maxWidth alone on its own row instead of
            // producing an empty row. Example: with maxWidth 200 and children 120 and 100 wide,
            // 120 + 100 > 200, so the second child starts row two.
            if (bounded && lineWidth + w > maxWidth && !line.isEmpty()) {
                allLabels.add(line);
                line = new ArrayList<>();
                // A finished row adds its tallest child's height, vertical margins included.
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            // width tracks the widest row, so rows that never fill maxWidth report a narrower
            // content width.
            width = Math.max(width, lineWidth);
        }
        if (!line.isEmpty()) {
            allLabels.add(line);
            height += lineHeight;
        }
        // resolveSize caps the wanted size under an AT_MOST spec and takes the spec size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (List<View> line : allLabels) {
            int left = getPaddingLeft(), lineHeight = 0;
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Rows are left-aligned from the left padding. Each child is offset by its own
                // left and top margins, and the next child starts after its right margin.
                int cl = left + lp.leftMargin, ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left = cl + child.getMeasuredWidth() + lp.rightMargin;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            top += lineHeight;
        }
    }

    public List<List<View>> getAllLabels() {
        // The live list, cleared and rebuilt on every measure pass.
        return allLabels;
    }

    /**
     * 取消所有标签的选中状态
     */
    public void clearSelectState() {
        // Goes over all children, including GONE ones.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
