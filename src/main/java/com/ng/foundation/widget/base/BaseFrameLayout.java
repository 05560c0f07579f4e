/*
 * Template for composite views on a FrameLayout: the two-argument constructor inflates the layout
 * id from getContentView() straight into this view, then hands it to initView so the subclass can
 * wire up the children.
 */
package com.ng.foundation.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 与 BaseCustomView 相同的模板，放在 FrameLayout 上：把 getContentView() 的布局加到自身，再调用 initView
 */
public abstract class BaseFrameLayout extends FrameLayout {

    protected Context mContext;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // With attachToRoot true, inflate returns this frame itself, not the layout's root
        // element. initView runs inside the super constructor, before any subclass field
        // initializers.
        View view = LayoutInflater.from(context).inflate(getContentView(), this, true);
        initView(view, null);
    }

    /**
     * @return 控件布局
     */
    protected abstract int getContentView();

    /**
     * @param view       控件的根
     * @param typedArray 布局中设置的属性（本类不读，为 null）
     */
    protected abstract void initView(View view, TypedArray typedArray);
}
