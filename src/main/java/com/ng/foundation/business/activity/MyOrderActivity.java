/*
 * Hosts five order lists in an NgTabView, each a MyOrderItemView built with a status filter: -1
 * for the all tab and 0 to 3 for the others. Whenever a tab is selected, page 1 of that tab is
 * requested. The starting tab comes from the "my_order_type" extra. Results from the evaluate and
 * pay screens update one order's status in the matching tab and in the all tab.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.view.MyOrderItemView;
import com.ng.foundation.widget.NgTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderActivity extends BaseActivity {

    private NgTabView tabView;

    private MyOrderItemView all;
    private MyOrderItemView pay;
    private MyOrderItemView send;
    private MyOrderItemView recive;
    private MyOrderItemView evaluate;

    @Override
    public void init() {
        tabView = (NgTabView) findViewById(R.id.activity_myorder_tabview);

        // Labels are listed in the same order as the views added to mViews below.
        String[] menuNames = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
        List<View> mViews = new ArrayList<>();
        all = new MyOrderItemView(-1,this);
        pay = new MyOrderItemView(0,this);
        send = new MyOrderItemView(1,this);
        recive = new MyOrderItemView(2,this);
        evaluate = new MyOrderItemView(3,this);
        mViews.add(all);
        mViews.add(pay);
        mViews.add(send);
        mViews.add(recive);
        mViews.add(evaluate);

        tabView.setViews(menuNames, mViews);
        tabView.setOnPageSelectedListener(new NgTabView.OnPageSelectedListener() {
            // Each selection requests page 1 again for the selected list.
            @Override
            public void onPageSelected(int currentIndex, View selectedView) {
                ((MyOrderItemView)selectedView).getData(1);
            }
        });
        if(getIntent() != null && getIntent().getExtras() != null ){
            // getInt returns 0 when the key is absent, so the first tab is selected by default.
            int index = getIntent().getExtras().getInt("my_order_type");
            tabView.setIndex(index);
        }else{
            tabView.setIndex(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an evaluation, status 4 is written for that order into both the evaluate tab and
        // the all tab.
        if ( requestCode == NgBusinessConstants.REQUEST_TO_EVALUATE && resultCode == RESULT_OK) {
            String orderId = data.getExtras().getString("param_order_id");
            evaluate.refreshOrderStatus(orderId,4);
            all.refreshOrderStatus(orderId,4);
        }
        // After a payment, status 1 is written for that order into both the pay tab and the all
        // tab.
        if(requestCode == NgBusinessConstants.REAUEST_TO_PAY&&resultCode == RESULT_OK){
            String orderId = data.getExtras().getString("param_order_id");
            pay.refreshOrderStatus(orderId, 1);
            all.refreshOrderStatus(orderId, 1);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_myorder;
    }
}
