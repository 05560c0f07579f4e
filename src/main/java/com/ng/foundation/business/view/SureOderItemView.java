/*
 * Shows one shop's block on an order confirmation screen: shop name, goods count and total price,
 * a container of goods rows, a coupon picker and a buyer message box. setApiBuyCartShopModel
 * builds the coupon dialog, and it must run before the coupon row is tapped or getOrderShopParams
 * is called, since both use that dialog. A coupon choice arrives as an EventBus event, which
 * rewrites the price text. The view registers for events in initView and unregisters on detach.
 * Freight, shipping types and order parameters are handed down to, or collected from, each goods
 * row in the container.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.OnSelectCouponEvent;
import com.ng.foundation.business.model.ApiBuyCartShopModel;
import com.ng.foundation.business.model.ApiCouponsModel;
import com.ng.foundation.business.model.ApiShippingTypeDataModel;
import com.ng.foundation.business.model.OrderGoodsParams;
import com.ng.foundation.business.model.OrderShopParams;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SureOderItemView extends BaseCustomView {
    private LinearLayout goodsContainer;
    private TextView tvShopName;
    private TextView tvGoodsNum;
    private TextView tvPrice;
    private TextView tvDpyh;
    private RelativeLayout dpyhLayout;
    private SelectAttributeDialog couponDialog;
    private EditText etMsg;

    private ApiBuyCartShopModel shopModel;

    private double couponAmount = 0;

    private View.OnClickListener mOnDpyhClickListener;

    public SureOderItemView(Context context) {
        super(context);
    }

    public SureOderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_suer_order_item;
    }

    @Override
    protected void initView(View layout, TypedArray ta) {
        // The isRegistered check keeps a second initView call from registering the same view
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        goodsContainer = (LinearLayout) layout.findViewById(R.id.view_sure_order_item_goods_container);
        tvShopName = (TextView) layout.findViewById(R.id.view_sure_order_item_shopName);
        tvGoodsNum = (TextView) layout.findViewById(R.id.view_sure_order_item_shopNum);
        tvPrice = (TextView) layout.findViewById(R.id.view_sure_order_total_price);
        tvDpyh = (TextView) layout.findViewById(R.id.view_sure_order_item_dpyh);
        dpyhLayout = (RelativeLayout) layout.findViewById(R.id.view_sure_order_item_dpyh_layout);
        // Tapping the coupon row relies on setApiBuyCartShopModel having already created
        // couponDialog.
        dpyhLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.show();
            }
        });

        etMsg = (EditText) findViewById(R.id.view_sure_order_item_msg);
    }

    public void setOnDpyhClickListener(OnClickListener mOnDpyhClickListener) {
        this.mOnDpyhClickListener = mOnDpyhClickListener;
    }

    /**
     * Writes the price with a leading "￥", which getPrice depends on when it strips the first
     * character.
     */
    public void set(String shopName, int num, double price) {
        tvShopName.setText(shopName);
        tvGoodsNum.setText("共" + num + "件商品");
        tvPrice.setText("￥" + price);
    }

    public void setPrice(double price) {
        tvPrice.setText("￥" + price);
    }

    public double getPrice() {
        // Parses the text after its first character, so "￥120.5" becomes 120.5; the text must keep
        // exactly one prefix character followed by a number.
        return Double.valueOf(tvPrice.getText().toString().substring(1, tvPrice.getText().length()));
    }

    public void addGoods(SureOrderGoodsItemView itemView) {
        goodsContainer.addView(itemView);
    }

    /**
     * Delivered on the main thread, so the handler can update the price TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectCouponEvent(OnSelectCouponEvent event) {
        // the event's index is the place of the shop row whose coupon was chosen
        if(event == null || getParent() == null || event.getIndex() != ((ViewGroup) getParent()).indexOfChild(this)) {
            return;
        }

        // the price text carries a currency prefix
        double currentPrice = getPrice();
        // couponAmount is the coupon already taken off, so adding it back undoes it before the new
        // one is subtracted: shown 90 after a 10 coupon, new coupon 20 gives 10 + 90 - 20 = 80.
        // Choosing "no coupon" with a 0 amount restores 100.
        setPrice(couponAmount + currentPrice - event.getCoupon());

        // Remembered so the next selection can undo this discount.
        couponAmount = event.getCoupon();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in initView so a detached row no longer receives coupon
        // events.
        EventBus.getDefault().unregister(this);
    }

    public void setApiBuyCartShopModel(ApiBuyCartShopModel mShopModel) {
        this.shopModel = mShopModel;

        // The dialog is built only once, so later calls replace shopModel but keep the first
        // model's coupon list.
        if (couponDialog == null) {
            couponDialog = new SelectAttributeDialog(mContext);
            couponDialog.setTitle("店铺优惠");

            couponDialog.clearAttributes();

            // The "no coupon" option sits at position 0 with a null tag, which getOrderShopParams
            // reads as "no coupon sent".
            couponDialog.addAttribute("不使用优惠券", couponDialog.selectedIndex == 0, null);

            if (shopModel.getCoupons() != null && shopModel.getCoupons().size() > 0) {
                for (int i = 0; i < shopModel.getCoupons().size(); i++) {
                    ApiCouponsModel coupons = shopModel.getCoupons().get(i);

                    // Only coupons marked usable are listed; the label reads as reach amount then
                    // discount, e.g. 满100减10, and the coupon model itself is the tag.
                    if(coupons.isCanUse()) {
                        String attributeName = "满" + coupons.getReachAmount() + "减"
                                + coupons.getCouponAmount();

                        couponDialog.addAttribute(attributeName, true, coupons);
                    }
                }
            }
        }
    }

    public void calcualteFreightPrice(int provinceId) {
        for(int i = 0; i < goodsContainer.getChildCount(); i++) {
            // The cast holds because addGoods only accepts SureOrderGoodsItemView children.
            SureOrderGoodsItemView itemView = (SureOrderGoodsItemView) goodsContainer.getChildAt(i);
            itemView.calcualteFreightPrice(provinceId);
        }
    }

    public OrderShopParams getOrderShopParams() {
        OrderShopParams orderShopParams = new OrderShopParams();
        orderShopParams.setShopId(shopModel.getShopId());
        orderShopParams.setBuyerMsg(etMsg.getText().toString());

        // The tag is the ApiCouponsModel of the selected option, or null for the "no coupon"
        // option.
        ApiCouponsModel couponsModel = (ApiCouponsModel) couponDialog.getSelectedView().getTag();
        if(couponsModel != null) {
            orderShopParams.setCouponSn(couponsModel.getCouponSn());
        }

        orderShopParams.setSaleModeId(shopModel.getSaleModeId());

        // One OrderGoodsParams per goods row, in container order.
        List<OrderGoodsParams> params = new ArrayList<OrderGoodsParams>();
        for(int i = 0; i < goodsContainer.getChildCount(); i++) {
            SureOrderGoodsItemView goodsView = (SureOrderGoodsItemView) goodsContainer.getChildAt(i);
            OrderGoodsParams goodsParams = goodsView.getOrderGoodsParams();
            params.add(goodsParams);
        }

        orderShopParams.setOrderDetailJson(params);

        return orderShopParams;
    }

    /**
     * Must run before calcualteFreightPrice for goods whose freight strategy is 0, because those
     * rows build their shipping dialog from these models.
     */
    public void setShippingTypeModels(List<ApiShippingTypeDataModel> models) {
        for(int i = 0; i < goodsContainer.getChildCount(); i++) {
            SureOrderGoodsItemView goodsView = (SureOrderGoodsItemView) goodsContainer.getChildAt(i);
            goodsView.setShippingTypeModels(models);
        }
    }
}
