/*
 * Fragment that fills a distributor's profile from an ApiShopContentModel: name, address, phone,
 * link and logo. setData writes into the views that init binds, so it must run after init.
 * Depending on whether the shop has joined the supermarket, it shows either a tip or an enter-shop
 * button. The button opens FlagsShipActivity with the shop id of the first brand in the model.
 */
package com.ng.foundation.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.activity.FlagsShipActivity;
import com.ng.foundation.business.model.ApiBrandModel;
import com.ng.foundation.business.model.ApiShopContentModel;
import com.ng.foundation.util.NgImageLoader;

public class DistributorInfoView extends BaseFragment {
    //代理商名字
    private TextView tvName;
    //地址
    private TextView tvAddress;
    //代理商电话
    private TextView tvTel;
    //代理商链接
    private TextView tvLink;
    //代理商头像
    private SimpleDraweeView imgView;
    //进店按钮
    private RelativeLayout shopBtn;
    //跳转超市tip
    private LinearLayout superMarketTip;
    //集合购买按钮
    private RelativeLayout buyBtn;
    //商家
    private TextView tvShop;

    @Override
    protected int getContentView() {
        return R.layout.business_view_distributor_info;
    }

    @Override
    protected void init(View view) {
        tvName = (TextView) view.findViewById(R.id.business_activity_distributor_name);
        tvAddress = (TextView) view.findViewById(R.id.business_activity_distributor_address);
        tvTel = (TextView) view.findViewById(R.id.business_activity_distributor_tel);
        tvLink = (TextView) view.findViewById(R.id.business_activity_distributor_link);
        imgView = (SimpleDraweeView) view.findViewById(R.id.business_activity_distributor_img);
        shopBtn = (RelativeLayout) view.findViewById(R.id.business_view_distributor_shop_btn);
        superMarketTip = (LinearLayout) view.findViewById(R.id.business_view_distributor_shop_supr_market);
    }

    public void setData(final ApiShopContentModel model) {
        tvName.setText(model.getShop().getShopName());
        tvAddress.setText(model.getShop().getCompanyAddress());
        // TextUtils.isEmpty is true for both null and "", so a missing hotline shows the label
        // with nothing after it rather than the text "null".
        String tel = TextUtils.isEmpty(model.getShop().getServiceHotline())?"":model.getShop().getServiceHotline();
        tvTel.setText("联系电话:" + tel);
        // The domain uses the same guard: when a domain is present the suffix is appended, and
        // when it is absent only the label is shown.
        if (!TextUtils.isEmpty(model.getShop().getShopDomain())) {
            tvLink.setText("二维网址:" + model.getShop().getShopDomain() + ".shop.example");
        } else {
            tvLink.setText("二维网址:");
        }

        NgImageLoader.displayImage(model.getShop().getShopLogo(), imgView);

        // Both branches set the visibility of both views, so calling setData again with the other
        // flag value switches between the tip and the button.
        if (model.getShop().isJoinSuperMarket()) {
            shopBtn.setVisibility(View.GONE);
            superMarketTip.setVisibility(View.VISIBLE);
        } else {
            superMarketTip.setVisibility(View.GONE);
            shopBtn.setVisibility(View.VISIBLE);
            shopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no brands the click does nothing; otherwise only the first brand's shop
                    // id is sent, under the key "id".
                    if (model != null && model.getBrands() != null && model.getBrands().size() > 0) {
                        Intent intent = new Intent(getActivity(), FlagsShipActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",model.getBrands().get(0).getShopId());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }
}
