/*
 * Builds AlertDialogs on the given context, shows them at once, and routes item and button clicks
 * to caller callbacks.
 */
package com.ng.foundation.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * 选中一行时回调该行的 key 和 value
     */
    public interface OnSelectListDialog {
        void onSelect(String key, String value);
    }

    /**
     * keys become the rows and values are paired with them by position, so values needs at least
     * as many entries as keys; tapping row 2 reports keys[2] and values[2].
     */
    public static void showListDialog(Context context, String title, final String[] keys, final String[] values, final OnSelectListDialog listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(keys, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(keys[which], values[which]);
            }
        }).show();
    }

    /**
     * Arguments alternate label and click listener per button, with the message last; the dialog
     * is shown and not returned.
     */
    public static void showConfirmDialog(Context context, String title, String negativeText, DialogInterface.OnClickListener negative,
                                         String positiveText, DialogInterface.OnClickListener positive, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, negative).setPositiveButton(positiveText, positive).show();
    }
}
