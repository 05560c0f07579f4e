/*
 * Data holder for one order from a single shop: its ids, shop name, status code, freight and
 * mobile, plus the ApiOrderDetailModel lines it contains; accessors only.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 订单
 */
public class ApiOrderContentModel implements EntityObject {

    /**
     * orderId and shopId are Strings here, while ApiOrderDetailModel holds orderId as an int, so
     * comparing them needs a conversion.
     */
    private String orderId;
    private String shopId;
    private String shopName;
    /**
     * orderStatus is a raw int code; this class defines no mapping from it to a state.
     */
    private int orderStatus;
    /**
     * freight is text, as in ApiBuyCartGoodsModel.
     */
    private String freight;
    private String principalMobile;
    private List<ApiOrderDetailModel> orderDetails;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPrincipalMobile() {
        return principalMobile;
    }

    public void setPrincipalMobile(String principalMobile) {
        this.principalMobile = principalMobile;
    }

    /**
     * Returns the stored list, which is null until setOrderDetails runs.
     */
    public List<ApiOrderDetailModel> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<ApiOrderDetailModel> orderDetails) {
        this.orderDetails = orderDetails;
    }
}
