package com.ng.foundation.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DisplayUtil {

    /**
     * Multiplies by screen density and adds 0.5 before truncating, so 3 dp at density 1.5 gives
     * 4.5, rounded to 5 px.
     */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
