/*
 * Shows or hides the soft keyboard for an EditText through the system input method service.
 */
package com.ng.foundation.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class ScreenUtil {

    public static void showSoftInput(Context context, EditText editText) {
        // Focus is requested first because the keyboard attaches to the view that holds input
        // focus.
        editText.requestFocus();
        inputMethodManager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void forceShowSoftInput(Context context, EditText editText) {
        editText.requestFocus();
        // Differs from showSoftInput only by passing SHOW_FORCED instead of SHOW_IMPLICIT.
        inputMethodManager(context).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        // Hiding goes through the view's window token, so the view must be attached to a window.
        inputMethodManager(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
