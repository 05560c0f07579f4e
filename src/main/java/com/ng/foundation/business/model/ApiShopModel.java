/*
 * Extends BaseModel and wraps one ApiShopContentModel, with its shop, brands and shop categories,
 * in data.
 */
package com.ng.foundation.business.model;

public class ApiShopModel extends BaseModel {

    private ApiShopContentModel data;

    public ApiShopContentModel getData() {
        return data;
    }

    public void setData(ApiShopContentModel data) {
        this.data = data;
    }

}
