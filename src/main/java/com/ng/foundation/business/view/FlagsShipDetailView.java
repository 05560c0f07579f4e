/*
 * Shows a flagship shop's name, address, hotline and domain, and offers a button that starts a
 * phone call. The button is wired once in initView and dials a fixed number, whatever shop is
 * later passed to setData.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.model.ApiShopDataModel;
import com.ng.foundation.widget.base.BaseCustomView;

/**
 * 旗舰店详情，集成拨打电话功能
 */
public class FlagsShipDetailView extends BaseCustomView {
    //联系电话按钮
    private LinearLayout phoneBtn;
    //店铺名称
    private TextView shopNameTv;
    //地址
    private TextView addressTv;
    //联系电话
    private TextView telTv;
    //店铺域名
    private TextView domainTv;
    //数据模型
    private ApiShopDataModel mModel;


    public FlagsShipDetailView(Context context) {
        super(context);
    }

    public FlagsShipDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_flgs_ship_detail;
    }

    @Override
    protected void initView(View view, TypedArray array) {
        phoneBtn = (LinearLayout) view.findViewById(R.id.view_flags_ship_detail_phone);
        phoneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call without a dialer confirmation and needs the
                // CALL_PHONE permission on Android. The number is fixed here and is not taken from
                // the model.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100;0000")); //直接拨打客服电话
                getContext().startActivity(intent);
            }
        });

        // Unlike phoneBtn, these lookups go through this view's own findViewById rather than the
        // view passed in.
        shopNameTv = (TextView) findViewById(R.id.view_flags_ship_detail_shopName);
        addressTv = (TextView) findViewById(R.id.view_flags_ship_detail_address);
        telTv = (TextView) findViewById(R.id.view_flags_ship_detail_tel);
        domainTv = (TextView) findViewById(R.id.view_flags_ship_detail_domain);
    }

    public void setData(ApiShopDataModel model) {
        mModel = model;
        shopNameTv.setText(model.getShopName());
        addressTv.setText(model.getCompanyAddress());
        telTv.setText(model.getServiceHotline());
        // The suffix is always appended after the domain; setData expects a non-null model, since
        // it reads from it directly.
        domainTv.setText(model.getShopDomain() + ".shop.example");
    }
}
