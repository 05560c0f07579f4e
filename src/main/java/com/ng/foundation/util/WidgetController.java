/*
 * Measures a view with no size limits and returns the height it asks for.
 */
package com.ng.foundation.util;

import android.view.View;

/**
 * 控件尺寸
 */
public class WidgetController {

    /**
     * @return 控件测量出的高度（布局前也可用）
     */
    public static int getHeight(View view) {
        // Size 0 with UNSPECIFIED lets the content choose its height; the call overwrites the
        // view's previous measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
