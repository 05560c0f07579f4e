/*
 * Extends BaseModel and wraps one ApiGoodsSearchContentModel in data, which stays null until
 * setData is called.
 */
package com.ng.foundation.business.model;

public class ApiGoodsSearchModel extends BaseModel {

    private ApiGoodsSearchContentModel data;

    public ApiGoodsSearchContentModel getData() {
        return data;
    }

    public void setData(ApiGoodsSearchContentModel data) {
        this.data = data;
    }

}
