/*
 * Extends BaseModel and wraps a single ApiGoodsModel in data, which is null until setData is
 * called.
 */
package com.ng.foundation.business.model;

public class ApiGoodsDetailModel extends BaseModel {

    private ApiGoodsModel data;


    public  ApiGoodsModel getData() {
        return data;
    }

    public void setData(ApiGoodsModel data) {
        this.data = data;
    }

}
