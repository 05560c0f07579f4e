/*
 * Wraps one ApiGoodsModel so it can be passed as an event; unlike most event classes in this
 * package it does not extend NgEvent.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.business.model.ApiGoodsModel;

public class ApiGoodsDetailEvent {

    private ApiGoodsModel goods;

    public ApiGoodsDetailEvent(ApiGoodsModel mGoods) {
        this.goods = mGoods;
    }

    public ApiGoodsModel getGoods() {
        return goods;
    }

    public void setGoods(ApiGoodsModel goods) {
        this.goods = goods;
    }
}
