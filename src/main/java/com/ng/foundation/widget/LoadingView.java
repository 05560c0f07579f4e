/*
 * Title-less dialog that shows the view_loading layout; the window feature is requested before
 * setContentView, as Android requires.
 */
package com.ng.foundation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ng.foundation.R;

/**
 * 加载中的提示框
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading);
    }
}
