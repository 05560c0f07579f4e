/*
 * Plain data holder for one SKU: int identifiers for itself, its shop and its goods, plus text
 * fields for serial, spec values, description, price and stock shown.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiSkuModel implements EntityObject {

    /**
     * zs is an int stored and returned as is; it reads 0 when never set.
     */
    private int zs;
    /**
     * id, shopId and goodsId are ints, so each reads 0 when unset and cannot hold values beyond
     * Integer.MAX_VALUE.
     */
    private int id;
    private int shopId;
    private int goodsId;
    private String skuSn;
    private String specValues;
    private String specDesc;
    /**
     * price and showStock are Strings, so arithmetic or comparison on them needs parsing first,
     * and the caller must handle a null or non-numeric value.
     */
    private String price;
    private String showStock;

    public int getZs() {
        return zs;
    }

    public void setZs(int zs) {
        this.zs = zs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSkuSn() {
        return skuSn;
    }

    public void setSkuSn(String skuSn) {
        this.skuSn = skuSn;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getSpecValues() {
        return specValues;
    }

    public void setSpecValues(String specValues) {
        this.specValues = specValues;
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

    public String getShowStock() {
        return showStock;
    }

    public void setShowStock(String showStock) {
        this.showStock = showStock;
    }

}
