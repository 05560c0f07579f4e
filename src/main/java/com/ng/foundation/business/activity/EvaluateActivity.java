/*
 * Collects an order rating and one review per ordered item, then submits them in a single request.
 * init builds one EvaluateItemView per entry of the "param_goods" list and stacks them in
 * goodsContainer. evaluate reads those views back in the same order. On the success code it
 * returns the order id to the caller and finishes; on any other code it shows the server's
 * message.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiOrderDetailModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.EvaluateItemView;
import com.ng.foundation.business.view.StarView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

import java.util.List;

public class EvaluateActivity extends BaseActivity {
    private Button evaluateBtn;
    private EditText contentEt;
    private LinearLayout anonymousLayout;
    private CheckBox anonymousCb;
    private StarView agreeView;
    private StarView evaluateView;
    private LinearLayout goodsContainer;
    /**
     * Order lines passed in by the caller. evaluate takes the order id from the first element
     * only.
     */
    private List<ApiOrderDetailModel> models;

    @Override
    public int getResourceId() {
        return R.layout.business_activity_evaluate;
    }

    @Override
    public void init() {
        evaluateBtn = (Button) findViewById(R.id.business_activity_evaluate_btn);
        evaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate();
            }
        });
        contentEt = (EditText) findViewById(R.id.business_activity_evaluate_content);
        anonymousLayout = (LinearLayout) findViewById(R.id.business_activity_evaluate_anonymous_layout);
        anonymousCb = (CheckBox) findViewById(R.id.business_activity_evaluate_anonymous);
        anonymousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the anonymous row flips the checkbox.
                anonymousCb.setChecked(!anonymousCb.isChecked());
            }
        });
        agreeView = (StarView) findViewById(R.id.business_activity_evaluate_agree);
        agreeView.setNum(5);
        goodsContainer = (LinearLayout) findViewById(R.id.business_activity_evaluate_goods_container);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Unchecked cast: the extra must be a List of ApiOrderDetailModel. A null or empty
            // list adds no item views.
            models = (List<ApiOrderDetailModel>) getIntent().getExtras().getSerializable("param_goods");
            if (models != null && models.size() > 0) {
                for (ApiOrderDetailModel model : models) {
                    EvaluateItemView itemView = new EvaluateItemView(this);
                    // Each item view spans the container width and wraps its own height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(params);
                    itemView.setData(model);
                    goodsContainer.addView(itemView);
                }
            }
        }
    }

    private void evaluate() {
        RequestParams param = new RequestParams();
        param.addHeader("Token", UserInfoUtil.getToken());
        param.addQueryStringParameter("orderRating", String.valueOf(agreeView.getRating()));
        // Needs at least one entry in models; an absent or empty list makes this line throw.
        param.addQueryStringParameter("orderId", String.valueOf(models.get(0).getOrderId()));
        // Every child adds reviewContent, goodsRating and orderDetailId under repeated names. For
        // example, two items put each name in the query twice, in container order.
        for (int i = 0; i < goodsContainer.getChildCount(); i++) {
            EvaluateItemView view = (EvaluateItemView) goodsContainer.getChildAt(i);
            EvaluateItemView.EvaluateModel model = view.getData();
            param.addQueryStringParameter("reviewContent", model.reviewContent);
            param.addQueryStringParameter("goodsRating", model.goodsRating);
            param.addQueryStringParameter("orderDetailId", model.orderDetailId);
        }
        ResourceUtils.getInstance(this).get("http://203.0.113.10:8030/after/order/reviewsave", param, BaseModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                if (NgConstants.SUCCESS_CODE == result.getCode()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Hands the order id back to the caller as a string under "param_order_id".
                    bundle.putString("param_order_id", String.valueOf(models.get(0).getOrderId()));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(EvaluateActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
