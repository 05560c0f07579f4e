/*
 * Data holder for one line of an order: the item and its SKU, quantity and stock, and the freight
 * fields (strategy, charge mode, rule list, weight, volume); it has accessors only and computes
 * nothing.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

/**
 * 下单的一行商品：SKU、数量、运费
 */
public class ApiBuyCartGoodsModel implements EntityObject {

    /**
     * cartId is a String while goodsId, skuId and shopId are ints; unset ints read as 0.
     */
    private String cartId;
    private int goodsId;
    private int skuId;
    private int shopId;
    private String goodsName;
    private String listImage;
    private String specDesc;
    /**
     * price is text, so it must be parsed before any sum; quantity times price is not computed
     * here.
     */
    private String price;
    private int quantity;
    /**
     * showStock is stored apart from quantity; nothing here keeps quantity within it.
     */
    private int showStock;
    private String freight;//运费，空为包邮
    private int freightStrategy;//0：固定运费，其它：按运费模板
    private int freightChargeMode;//0：按件，1：按重量，2：按体积
    /**
     * Each entry is an ApiFreightRuleModel with its own shipping type, default setting and setting
     * list; the list stays null until setFreightChargeRuleArray runs.
     */
    private List<ApiFreightRuleModel> freightChargeRuleArray;
    /**
     * weight and volume are doubles that read 0.0 until set; no unit is recorded here.
     */
    private double weight;
    private double volume;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * No range check: zero or negative quantities are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getShowStock() {
        return showStock;
    }

    public void setShowStock(int showStock) {
        this.showStock = showStock;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getFreightStrategy() {
        return freightStrategy;
    }

    public void setFreightStrategy(int freightStrategy) {
        this.freightStrategy = freightStrategy;
    }

    public int getFreightChargeMode() {
        return freightChargeMode;
    }

    public void setFreightChargeMode(int freightChargeMode) {
        this.freightChargeMode = freightChargeMode;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ApiFreightRuleModel> getFreightChargeRuleArray() {
        return freightChargeRuleArray;
    }

    public void setFreightChargeRuleArray(List<ApiFreightRuleModel> freightChargeRuleArray) {
        this.freightChargeRuleArray = freightChargeRuleArray;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
