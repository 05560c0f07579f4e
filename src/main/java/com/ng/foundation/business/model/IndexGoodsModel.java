/*
 * Parsed form of a goods item's otherParam JSON; only the product name is mapped here.
 */
package com.ng.foundation.business.model;

/**
 * 首页商品位的商品信息（otherParam 中的 JSON）
 */
public class IndexGoodsModel {

    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
