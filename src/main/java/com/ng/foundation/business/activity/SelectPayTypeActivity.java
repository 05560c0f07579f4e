/*
 * Lets the user pay for an order passed in the extras, either through UnionPay with a transaction
 * number fetched from the server or, when type is 2, from a balance also fetched from the server.
 * init reads the order content, order id and type, then starts getTn and, for type 2, getYgNum on
 * new threads. The UnionPay button does nothing until tn has arrived, and the UnionPay result
 * comes back through onActivityResult. A failed tn or balance response shows the server message
 * and closes the screen.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.model.ApiGenerateOrderContent;
import com.ng.foundation.business.model.ApiTnModel;
import com.ng.foundation.business.model.ApiYgNumModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class SelectPayTypeActivity extends BaseActivity {

    /**
     * Order content from the extras: its id is sent as paymentId to both pay requests, and its
     * payment amount is checked against the balance.
     */
    private ApiGenerateOrderContent model;
    /**
     * Null until getTn succeeds, which keeps the UnionPay button inactive before then.
     */
    private String tn;
    private String orderId;
    private TextView ygNumTv;
    private int ygNum;
    /**
     * Set to the same value as ygNum; the balance click checks this field.
     */
    private int remainYgB;
    private LinearLayout ygLayout;
    /**
     * Bundle.getInt returns 0 when the key is missing, so neither branch below runs and the
     * balance row keeps its layout visibility.
     */
    private int type = 1;

    @Override
    public void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            model = (ApiGenerateOrderContent) getIntent().getExtras().getSerializable("PARAM_OBJ");
            orderId = getIntent().getExtras().getString("param_order_id");
            type = getIntent().getExtras().getInt("type");
        } else {
            finish();
        }

        LinearLayout unionPayBtn = (LinearLayout) findViewById(R.id.business_activity_select_pay_type_union_pay);
        unionPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tn)) { // TN号还未取得
                    return;
                }
                // The transaction number from getTn is handed to the UnionPay SDK, and its outcome
                // returns through onActivityResult.
                UPPayAssistEx.startPayByJAR(SelectPayTypeActivity.this, PayActivity.class,
                        null, null, tn, "00");
            }
        });

        ygNumTv = (TextView) findViewById(R.id.business_activity_select_pay_type_yg_num);

        ygLayout = (LinearLayout) findViewById(R.id.business_activity_select_pay_type_yg);
        if (type == 1) {
            ygLayout.setVisibility(View.GONE);
        }
        if (type == 2) {
            ygLayout.setVisibility(View.VISIBLE);
            ygLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: a balance of 50 against an amount of 80 shows the shortage toast
                    // and sends no request.
                    if (remainYgB < model.getPaymentAmount()) {
                        Toast.makeText(SelectPayTypeActivity.this, "当前云购币不足!", Toast.LENGTH_SHORT).show();
                    } else {
                        RequestParams params = new RequestParams();
                        params.addHeader("Token", UserInfoUtil.getToken());
                        params.addQueryStringParameter("paymentId", String.valueOf(model.getId()));
                        // Same endpoint as getTn, but payType 2 pays from the balance instead of
                        // returning a transaction number.
                        params.addQueryStringParameter("payType", "2");

                        ResourceUtils.getInstance(SelectPayTypeActivity.this).get("http://203.0.113.1:8030/after/order/subpay", params, ApiTnModel.class, new HttpListener() {
                            @Override
                            public void onResult(BaseModel baseModel) {
                                ApiTnModel model1 = (ApiTnModel) baseModel;
                                // Success returns RESULT_OK without the order id, unlike the
                                // UnionPay success path; failure shows the message and also closes
                                // the screen.
                                if (model1.getCode() == 1000) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(SelectPayTypeActivity.this, model1.getMsg(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
                    }
                }
            });
            //2:获取云购币信息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getYgNum();
                }
            }).start();
        }


        //1:先获取订单id获取TN号
        new Thread(new Runnable() {
            @Override
            public void run() {
                getTn();
            }
        }).start();


    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_select_pay_type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (data != null && data.getExtras() != null) {
            // success returns the order id and closes, fail closes, and cancel keeps the screen
            // open so the same tn can be used again.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("param_order_id", orderId);
                intent.putExtras(bundle);
                // The caller receives the order id under param_order_id.
                setResult(RESULT_OK, intent);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
                finish();
            } else if (str.equalsIgnoreCase("cancel")) {
                Toast.makeText(this, "你已取消了本次订单的支付!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getTn() {
        RequestParams params = new RequestParams();
        params.addHeader("Token", UserInfoUtil.getToken());
        params.addQueryStringParameter("paymentId", String.valueOf(model.getId()));
        // payType 1 asks the server for a UnionPay transaction number for this payment.
        params.addQueryStringParameter("payType", "1");

        ResourceUtils.getInstance(this).get("http://203.0.113.1:8030/after/order/subpay", params, ApiTnModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel baseModel) {
                ApiTnModel model = (ApiTnModel) baseModel;
                // Needs code 1000 and a non-empty number; anything else shows the message and
                // finishes, so the screen can't stay open without a tn.
                if (model.getCode() == 1000 && !TextUtils.isEmpty(model.getData())) {
                    tn = model.getData();
                } else {
                    Toast.makeText(SelectPayTypeActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void getYgNum() {
        RequestParams params = new RequestParams();
        params.addHeader("Token", UserInfoUtil.getToken());

        ResourceUtils.getInstance(this).get("http://203.0.113.1:8030/after/buyerinfo/getyungoucoin", params, ApiYgNumModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel baseModel) {
                ApiYgNumModel model = (ApiYgNumModel) baseModel;
                if (model.getCode() == 1000) {
                    ygNum = model.getData();
                    remainYgB = model.getData();
                    // Html.fromHtml renders the balance count in red inside the label.
                    ygNumTv.setText(Html.fromHtml("剩余云购币<font color='red'>" + String.valueOf(model.getData()) + "</font>个"));
                } else {
                    Toast.makeText(SelectPayTypeActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

}
