/*
 * Confirmation dialog whose layout holds a text field; when the base dialog calls init, the field
 * is looked up and the soft keyboard is opened on it, so the user can type at once.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.widget.EditText;

import com.ng.foundation.R;
import com.ng.foundation.util.ScreenUtil;
import com.ng.foundation.widget.base.BaseDialog;

public class BuyConfirmDialog extends BaseDialog {

    private EditText editText;

    public BuyConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_buy_confirm;
    }

    @Override
    public void init() {
        editText = (EditText) findViewById(R.id.dialog_buy_confirm_et);
        ScreenUtil.showSoftInput(context, editText);
    }

}
