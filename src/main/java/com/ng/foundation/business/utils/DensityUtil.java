/*
 * Declares default screen dimensions of 1080 by 1920 and a static height helper that takes a
 * context.
 */
package com.ng.foundation.business.utils;

import android.content.Context;

@SuppressWarnings("unused")
public class DensityUtil {
    private final int DEFAULT_WIDTH_SIZE = 1080;
    private final int DEFAULT_HEIGHT_SIZE = 1920;
    public static int parseHeight(Context mContext, int height) {
        return 0;
    }
}
