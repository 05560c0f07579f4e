/*
 * One product in a search result list: a numeric id, name, list image and two prices.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 搜索结果中的商品
 */
public class ApiSearchGoodsModel implements EntityObject {

    /**
     * The id is an int, unlike the string ids of the shop category models, so it reads as 0 when
     * the response omits it.
     */
    private int id;
    private String goodsName;
    private String listImage;
    /**
     * Prices are kept as the strings received, so no rounding or formatting happens here; parse
     * them before doing arithmetic.
     */
    private String price;
    private String marketPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
}
