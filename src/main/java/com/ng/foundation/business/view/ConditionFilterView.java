/*
 * Declares a BaseCustomView subclass with the two usual constructors. It reports 0 as its layout
 * resource and binds no child views, so it adds no behaviour of its own.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ng.foundation.widget.base.BaseCustomView;

public class ConditionFilterView extends BaseCustomView {

    public ConditionFilterView(Context context) {
        super(context);
    }

    public ConditionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initView(View view, TypedArray array) {
        //如果有需求可以继续封装
    }
}
