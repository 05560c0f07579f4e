/*
 * Lets the user pick a count for a sale, then creates the order and moves on to payment. setMaxNum
 * supplies the upper bound and the sale id. The two image buttons step the count, and a text
 * watcher clamps typed values to the bound. The confirm button sends the sale id and count in a
 * GET request that carries the user token. A success reply closes the dialog and starts
 * SelectPayTypeActivity for a result from the host Activity.
 */
package com.ng.foundation.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.SelectPayTypeActivity;
import com.ng.foundation.business.model.ApiGenerateOrderModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.BaseDialog;

import java.io.File;

public class SelectYbDialog extends BaseDialog {
    private ImageView plusImg, addImg;
    private EditText numEt;
    private TextView remainTv;
    private Button cancleBtn, sureBtn;
    /**
     * Upper bound for the count. It is 0 until setMaxNum runs, which blocks the add button and
     * makes the watcher reset any positive typed value to 0.
     */
    private int maxNum;
    private String mYunGouSaleId;

    /**
     * Writes to remainTv, which init assigns, so this must be called after init. The remaining
     * count is rendered in red through Html.fromHtml.
     */
    public void setMaxNum(int maxNum, String yunGouSaleId) {
        this.maxNum = maxNum;
        mYunGouSaleId = yunGouSaleId;
        remainTv.setText(Html.fromHtml("剩余<font color='red'>" + maxNum + "</font>人次"));
    }

    public SelectYbDialog(Context context) {
        super(context);
    }

    public SelectYbDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SelectYbDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getResourceId() {
        return R.layout.business_dialog_yb;
    }

    @Override
    public void init() {
        windowDeploy(0, 0, 250);

        plusImg = (ImageView) findViewById(R.id.business_dialog_yb_plus);
        plusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button decreases the count, whatever its field name says. Empty text counts
                // as 0, and the count never drops below 1, so from 1 or from empty nothing
                // changes.
                int currentCount = TextUtils.isEmpty(numEt.getText()) ? 0 : Integer.valueOf(numEt.getText().toString());
                if (currentCount > 1) {
                    numEt.setText(String.valueOf(currentCount - 1));
                    numEt.setSelection(numEt.getText().toString().length());
                }
            }
        });

        addImg = (ImageView) findViewById(R.id.business_dialog_yb_add);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentCount = TextUtils.isEmpty(numEt.getText()) ? 0 : Integer.valueOf(numEt.getText().toString());
                // Empty text counts as 0, so the first tap yields 1, and the count stops at
                // maxNum. Example: with maxNum 3, taps starting from empty give 1, 2, 3, then stay
                // at 3.
                if (currentCount < maxNum) {
                    numEt.setText(String.valueOf(currentCount + 1));
                    numEt.setSelection(numEt.getText().toString().length());
                }
            }
        });

        numEt = (EditText) findViewById(R.id.business_dialog_yb_et);
        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText here fires this watcher again, but the second pass sees exactly
                // maxNum and stops. Example: with maxNum 5, typing 12 resets the field to 5 with
                // the cursor at the end. Empty or non-numeric text makes Integer.valueOf throw;
                // the exception is swallowed and the field stays as typed.
                try {
                    int currentCount = Integer.valueOf(numEt.getText().toString());
                    if (currentCount > maxNum) {
                        numEt.setText(String.valueOf(maxNum));
                        numEt.setSelection(numEt.getText().toString().length());
                    }
                } catch (Exception e) {

                }
            }
        });
        remainTv = (TextView) findViewById(R.id.business_dialog_yb_remain_tip);
        // Puts the cursor after any text the layout preloads.
        numEt.setSelection(numEt.getText().toString().length());

        cancleBtn = (Button) findViewById(R.id.business_dialog_yb_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        sureBtn = (Button) findViewById(R.id.business_dialog_yb_save);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is treated as a count of 1 and written back before the URL reads
                // it.
                if (TextUtils.isEmpty(numEt.getText())) {
                    numEt.setText(String.valueOf(1));
                }
                // The sale id and the count become the last two path segments. File.separator is
                // '/' on Android.
                String url = "http://203.0.113.10:8030/after/yungou/createyungouorder/" + mYunGouSaleId + File.separator + numEt.getText().toString();

                RequestParams requestParams = new RequestParams();
                requestParams.addHeader("Token", UserInfoUtil.getToken());

                // The reply is parsed as ApiGenerateOrderModel. Only a non-null result with the
                // success code does anything; any other outcome leaves the dialog open and shows
                // no message.
                ResourceUtils.getInstance(context).get(url, requestParams, ApiGenerateOrderModel.class,
                        new HttpListener() {
                            @Override
                            public void onResult(BaseModel result) {
                                ApiGenerateOrderModel orderModel = (ApiGenerateOrderModel) result;
                                if (orderModel != null) {
                                    if (orderModel.getCode() == NgConstants.SUCCESS_CODE) {
                                        cancel();
                                        // Casting context to Activity requires the dialog to have
                                        // been built with an Activity context. Type 2 and the
                                        // order data travel in the bundle, and the result comes
                                        // back to that Activity under REQUEST_TO_PAY.
                                        Intent intent = new Intent(context, SelectPayTypeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 2);
                                        bundle.putSerializable("PARAM_OBJ", orderModel.getData());
                                        intent.putExtras(bundle);
                                        ((Activity) context).startActivityForResult(intent, NgConstants.REQUEST_TO_PAY);
                                    }
                                }
                            }
                        });
            }
        });
    }
}
