/*
 * Extends BaseModel; data is a list of ApiBuyCartShopModel entries, kept by reference and null
 * until set.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiShoppingCartModel extends BaseModel {

    private List<ApiBuyCartShopModel> data;


    public List<ApiBuyCartShopModel> getData() {
        return data;
    }

    public void setData(List<ApiBuyCartShopModel> data) {
        this.data = data;
    }

}
