/*
 * Base class for compound views. The constructor inflates the subclass layout into this
 * LinearLayout. It obtains styled attributes only when both XML attributes and a styleable array
 * exist, passes the root and the attributes to initView, and then recycles the array.
 */
package com.ng.foundation.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义组合控件的基类：把 getContentView() 的布局加到自身，再调用 initView
 */
public abstract class BaseCustomView extends LinearLayout {

    protected Context mContext;

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // This runs inside the constructor, so getContentView and initView are called before the
        // subclass's own field initializers have run.
        View view = LayoutInflater.from(context).inflate(getContentView(), this, true);
        TypedArray typedArray = attrs != null && getStyleable() != null ? context.obtainStyledAttributes(attrs, getStyleable()) : null;
        initView(view, typedArray);
        if (typedArray != null) {
            // The array is recycled right after initView, so subclasses must not keep it past that
            // call.
            typedArray.recycle();
        }
    }

    /**
     * @return 控件布局
     */
    protected abstract int getContentView();

    /**
     * @param view       控件的根
     * @param typedArray 布局中设置的属性，没有时为 null
     */
    protected abstract void initView(View view, TypedArray typedArray);

    /**
     * @return 控件的属性，没有时为 null
     */
    protected int[] getStyleable() {
        return null;
    }
}
