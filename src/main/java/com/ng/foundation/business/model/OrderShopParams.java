/*
 * Holds the order parameters for one shop as plain fields: shop id, sale mode, buyer message,
 * coupon code, shipping type and a list of OrderGoodsParams lines. It only stores values. No
 * setter validates ids, codes or the list, and int fields read 0 when unset.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

/**
 * 具体下单操作 - 论店铺
 *
 */
public class OrderShopParams implements EntityObject {

    /**
     * 店铺id
     */
    private int shopId;

    /**
     * 促销模式
     */
    private int saleModeId;

    /**
     * 买家留言
     */
    private String buyerMsg;

    /**
     * 选择优惠券sn码
     */
    private String couponSn;

    /**
     * 配送类型
     */
    private int shippingType;

    /**
     * 订单详细
     */
    private List<OrderGoodsParams> orderDetailJson;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getSaleModeId() {
        return saleModeId;
    }

    public void setSaleModeId(int saleModeId) {
        this.saleModeId = saleModeId;
    }

    public String getBuyerMsg() {
        return buyerMsg;
    }

    public void setBuyerMsg(String buyerMsg) {
        this.buyerMsg = buyerMsg;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    /**
     * Returns the very list reference passed to setOrderDetailJson, or null if none was set, so
     * changing the returned list changes the list held here.
     */
    public List<OrderGoodsParams> getOrderDetailJson() {
        return orderDetailJson;
    }

    public void setOrderDetailJson(List<OrderGoodsParams> orderDetailJson) {
        this.orderDetailJson = orderDetailJson;
    }
}
