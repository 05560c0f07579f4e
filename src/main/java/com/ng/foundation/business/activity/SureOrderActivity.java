package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.FreightEvent;
import com.ng.foundation.business.model.ApiAddressModel;
import com.ng.foundation.business.model.ApiBuyCartGoodsModel;
import com.ng.foundation.business.model.ApiBuyCartShopModel;
import com.ng.foundation.business.model.ApiBuyNowContentModel;
import com.ng.foundation.business.model.ApiDeliveryadressContent;
import com.ng.foundation.business.model.ApiGenerateOrderModel;
import com.ng.foundation.business.model.ApiShippingTypeModel;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.model.OrderShopParams;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.SureOderItemView;
import com.ng.foundation.business.view.SureOrderGoodsItemView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.util.FastJsonUtil;
import com.ng.foundation.util.SharedPreferenceHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SureOrderActivity extends BaseActivity {
    private LinearLayout orderContainer;
    private LinearLayout deliveryAddress;
    private LinearLayout deliveryAddressLayout;
    private TextView tvAddress;
    private TextView tvReceiveName;
    private TextView tvMobile;
    private TextView tvTotalLPrice;
    private double totalLPrice;
    private ApiDeliveryadressContent content;
    private ApiBuyNowContentModel model;
    private TextView tvNoneAdress;
    private final String PREFIX_TAG = "order_item_view_";

    @Override
    public void init() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        orderContainer = (LinearLayout) findViewById(R.id.activity_sure_oder_container);
        deliveryAddress = (LinearLayout) findViewById(R.id.activity_sure_order_deliveryaddress);
        Button sureBtn = (Button)findViewById(R.id.activity_sure_order_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model.getDefaultAddress().getId() == 0){
                    Toast.makeText(SureOrderActivity.this,"收货地址不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("deliveryAddressId", "" + model.getDefaultAddress().getId());
                List<OrderShopParams> orderShopParamsList = new ArrayList<>();
                for(int i = 0; i < orderContainer.getChildCount(); i++){
                    SureOderItemView itemView = (SureOderItemView) orderContainer.getChildAt(i);
                    orderShopParamsList.add(itemView.getOrderShopParams());
                }

                String orderDetailJson = FastJsonUtil.toJson(orderShopParamsList);
                params.addQueryStringParameter("orderParams", orderDetailJson);
                params.addQueryStringParameter("invoiceId", "-1");
                params.addHeader("Token", UserInfoUtil.getToken());

                String strUrl = "http://203.0.113.10:8030/after/order/createorder";
                ResourceUtils.getInstance(SureOrderActivity.this).get(
                        strUrl,
                        params,
                        ApiGenerateOrderModel.class,
                        new HttpListener() {
                            @Override
                            public void onResult(BaseModel result) {
                                ApiGenerateOrderModel model = (ApiGenerateOrderModel)result;
                                if(model == null || NgConstants.SUCCESS_CODE != model.getCode()){
                                    Toast.makeText(SureOrderActivity.this, model.getMsg(),Toast.LENGTH_SHORT).show();
                                }else{
                                    if(model.getData() == null){
                                        Toast.makeText(SureOrderActivity.this,"生成订单错误",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Intent intent = new Intent(SureOrderActivity.this, SelectPayTypeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("PARAM_OBJ", model.getData());
                                        intent.putExtras(bundle);
                                        SureOrderActivity.this.startActivityForResult(intent, NgBusinessConstants.REAUEST_TO_PAY);
                                    }
                                }
                            }
                        }
                );
            }
        });

        tvNoneAdress = (TextView)findViewById(R.id.business_activity_sure_order_none_address);

        deliveryAddressLayout = (LinearLayout) findViewById(R.id.activity_sure_order_deliveryaddress_layout);
        deliveryAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SureOrderActivity.this,SureOrderShippingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("param_buyer_id",SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class).getBuyerId());
                if(content != null) {
                    bundle.putInt("param_selected_address_id",content.getId());
                }
                intent.putExtras(bundle);
                SureOrderActivity.this.startActivityForResult(intent, NgConstants.REQUEST_TO_SHIPPING);
            }
        });

        if(getIntent() != null && getIntent().getExtras() != null){
            model = (ApiBuyNowContentModel) getIntent().getExtras()
                    .getSerializable("param_buy_now_model");

            tvReceiveName = (TextView) findViewById(R.id.activity_sure_order_receiveName);
            tvMobile = (TextView) findViewById(R.id.activity_sure_order_mobile);
            tvAddress = (TextView) findViewById(R.id.activity_sure_order_address);

            if(model != null && model.getDefaultAddress() != null && model.getDefaultAddress().getConsignee() != null) {
                tvReceiveName.setText("收货人：" + model.getDefaultAddress().getConsignee());
                String mobile = "", tel = "";
                if (TextUtils.isEmpty(model.getDefaultAddress().getMobile())) {
                    mobile = "";
                } else {
                    mobile = model.getDefaultAddress().getMobile();
                }
                if (TextUtils.isEmpty(model.getDefaultAddress().getTel())) {
                    tel = "";
                } else {
                    tel = model.getDefaultAddress().getTel();
                }

                tvMobile.setText(mobile + " " + tel);
                tvAddress.setText(model.getDefaultAddress().getAddress());
                content = new ApiDeliveryadressContent();
                content.setId(model.getDefaultAddress().getId());
            }else{
                tvNoneAdress.setVisibility(View.VISIBLE);
                deliveryAddress.setVisibility(View.GONE);
                if(model != null && model.getDefaultAddress() == null) {
                    model.setDefaultAddress(new ApiAddressModel()); // id 0: 提交时提示收货地址不能为空
                }
            }
        }else{
            return;
        }

        initData();

        getShippingType();
    }

    private String getOtherParams(){
        for(int i = 0; i < orderContainer.getChildCount(); i++){
            SureOderItemView itemView = new SureOderItemView(this);
        }
        return null;
    }

    private void initData(){
        totalLPrice = 0.0;
        orderContainer.removeAllViews();
        if(model != null){
            if(model.getCarts() != null && model.getCarts().size() > 0){
                for(ApiBuyCartShopModel shopModel : model.getCarts()){
                    final SureOderItemView orderItemView = new SureOderItemView(this);
                    orderItemView.setTag(PREFIX_TAG + shopModel.getShopId());
                    orderItemView.setApiBuyCartShopModel(shopModel);
                    orderItemView.setOnDpyhClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    double totalPrice = 0.0;
                    if(shopModel != null && shopModel.getCartDetails() != null && shopModel.getCartDetails().size() > 0){
                        int i = 0;
                        for(ApiBuyCartGoodsModel goodsModel : shopModel.getCartDetails()){
                            final SureOrderGoodsItemView goodsView = new SureOrderGoodsItemView(this);
                            goodsView.setBuyCartGoodsModel(goodsModel);
                            goodsView.calcualteFreightPrice(model.getDefaultAddress().getProvinceId());
                            goodsView.set(goodsModel.getGoodsName(),
                                    goodsModel.getListImage(),
                                    Double.valueOf(goodsModel.getPrice()),
                                    goodsModel.getQuantity(),
                                    goodsModel.getSpecDesc());
                            double freightPrice = goodsView.getCurrentFreightPrice();
                            orderItemView.addGoods(goodsView);
                            totalPrice += (Double.valueOf(goodsModel.getPrice()) * goodsModel.getQuantity()) + freightPrice;
                            if(i != 0){
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.topMargin = DisplayUtil.dip2px(this,5);
                                goodsView.setLayoutParams(params);
                            }
                            i++;
                        }
                    }
                    totalLPrice += totalPrice;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    orderItemView.set(shopModel.getShopName(),shopModel.getCartDetails().size(), Double.valueOf(df.format(totalPrice)));
                    orderContainer.addView(orderItemView);
                }
            }
        }
        tvTotalLPrice = (TextView) findViewById(R.id.activity_sure_order_total_l_price);
        DecimalFormat df = new DecimalFormat("######0.00");
        tvTotalLPrice.setText("￥" + df.format(totalLPrice));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleFreightEvent(FreightEvent event){
        if(event != null){
            SureOderItemView itemView = (SureOderItemView) orderContainer.findViewWithTag(PREFIX_TAG + event.getShopId());
            itemView.setPrice(itemView.getPrice() - event.getLastFreightPrice() + event.getCurrentFreightPrice());
            double lTotalPrice = Double.valueOf(tvTotalLPrice.getText().toString().substring(1, tvTotalLPrice.getText().length()));
            tvTotalLPrice.setText("￥" + (lTotalPrice - event.getLastFreightPrice() + event.getCurrentFreightPrice()));
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_sure_order;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            tvNoneAdress.setVisibility(View.GONE);
            deliveryAddress.setVisibility(View.VISIBLE);
            if(NgConstants.REQUEST_TO_SHIPPING==requestCode) {
                if(data != null && data.getExtras() != null) {
                    content = (ApiDeliveryadressContent) data.getExtras().getSerializable("param_buyer_id");
                    if (content != null) {
                        tvReceiveName.setText(content.getConsignee());

                        ApiAddressModel addressModel = new ApiAddressModel();
                        addressModel.setRegionName(content.getRegionName());
                        addressModel.setId(content.getId());
                        addressModel.setAddress(content.getAddress());
                        addressModel.setConsignee(content.getConsignee());
                        addressModel.setProvinceId(content.getProvinceId());
                        model.setDefaultAddress(addressModel);

                        tvMobile.setText(content.getMobile());
                        tvAddress.setText(content.getAddress());

                        initSureOrderGoodsView();

                        initData();
                        getShippingType();
                    }
                }
            }

            if(2==requestCode){
                if(data != null && data.getExtras() != null){
                    content = (ApiDeliveryadressContent) data.getExtras().getSerializable("param_buyer_id");
                    if(content != null){
                        tvReceiveName.setText(content.getConsignee());
                        tvMobile.setText(content.getMobile());
                        tvAddress.setText(content.getAddress());
                    }
                }
            }
        }
        if(requestCode == NgBusinessConstants.REAUEST_TO_PAY){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initSureOrderGoodsView(){
        for(int i = 0; i < orderContainer.getChildCount(); i++){
            SureOderItemView itemView = (SureOderItemView) orderContainer.getChildAt(i);
            itemView.calcualteFreightPrice(model.getDefaultAddress().getProvinceId());
        }
    }

    private void getShippingType(){
        ResourceUtils.getInstance(this).get(
                "http://203.0.113.10:8030/view/config/getShippingTypeEnum",
                null,
                ApiShippingTypeModel.class,
                new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        ApiShippingTypeModel model = (ApiShippingTypeModel)result;
                        if(model != null && model.getCode() == NgConstants.SUCCESS_CODE
                                && model.getData() != null && model.getData().size() > 0){
                            for(int i = 0; i < orderContainer.getChildCount(); i++){
                                SureOderItemView itemView = (SureOderItemView) orderContainer.getChildAt(i);
                                itemView.setShippingTypeModels(model.getData());
                            }
                            initSureOrderGoodsView();
                        }else{
                            Toast.makeText(SureOrderActivity.this,"没有相关运送方式!",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }
}
