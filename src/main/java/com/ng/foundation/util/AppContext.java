/*
 * Static holder for the application context; the getter returns null until the setter has been
 * called.
 */
package com.ng.foundation.util;

import android.content.Context;

/**
 * 全局的 Application Context
 */
public class AppContext {

    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
