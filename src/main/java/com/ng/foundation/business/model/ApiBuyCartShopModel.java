/*
 * Holds one shop's part of a checkout: shop identity, the chosen sale mode, a total, the
 * self-pickup store and two lists, the cart goods and the coupons. It has only plain getters and
 * setters, so nothing here recalculates totalPrice when cartDetails or coupons change; whoever
 * changes them must also update the total.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

public class ApiBuyCartShopModel implements EntityObject {

    private int shopId;//店铺id

    private String shopName;//店铺名字

    /**
     * Which sale mode is chosen decides whether the three serviceShop fields mean anything; they
     * describe the self-pickup store only.
     */
    private int saleModeId;//直购，达达配送，上门自提

    private String saleModeName;//销售方式名称

    private String saleModeLogo;//销售logo

    /**
     * totalPrice is stored rather than derived from cartDetails, so changing quantities leaves it
     * unchanged until setTotalPrice is called.
     */
    private double totalPrice;//计算总金额

    private String serviceShopName;//上门自提名字

    private String serviceShopAddress;//上门自提的地址

    /**
     * Defaults to 0 when no pickup store has been set, so 0 cannot be told apart from a missing
     * id.
     */
    private int serviceShopId;//上门自提id

    /**
     * Both lists are null until set. Getters return the stored list itself, not a copy, so a
     * caller's changes are seen by every holder of this model.
     */
    private List<ApiBuyCartGoodsModel> cartDetails; //每个购物车下总数据集合

    private List<ApiCouponsModel> coupons; //优惠券集合

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getSaleModeId() {
        return saleModeId;
    }

    public void setSaleModeId(int saleModeId) {
        this.saleModeId = saleModeId;
    }

    public String getSaleModeName() {
        return saleModeName;
    }

    public void setSaleModeName(String saleModeName) {
        this.saleModeName = saleModeName;
    }

    public String getSaleModeLogo() {
        return saleModeLogo;
    }

    public void setSaleModeLogo(String saleModeLogo) {
        this.saleModeLogo = saleModeLogo;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ApiBuyCartGoodsModel> getCartDetails() {
        return cartDetails;
    }

    public void setCartDetails(List<ApiBuyCartGoodsModel> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public List<ApiCouponsModel> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ApiCouponsModel> coupons) {
        this.coupons = coupons;
    }

    public String getServiceShopName() {
        return serviceShopName;
    }

    public void setServiceShopName(String serviceShopName) {
        this.serviceShopName = serviceShopName;
    }

    public String getServiceShopAddress() {
        return serviceShopAddress;
    }

    public void setServiceShopAddress(String serviceShopAddress) {
        this.serviceShopAddress = serviceShopAddress;
    }

    public int getServiceShopId() {
        return serviceShopId;
    }

    public void setServiceShopId(int serviceShopId) {
        this.serviceShopId = serviceShopId;
    }
}
