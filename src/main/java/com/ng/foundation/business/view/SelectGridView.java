/*
 * GridView that only passes each of its four constructors through to NgGridView and adds no
 * behaviour of its own.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ng.foundation.widget.NgGridView;

/**
 * 描述:选择型GridView
 */
public class SelectGridView extends NgGridView {
    public SelectGridView(Context context) {
        super(context);
    }

    public SelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
