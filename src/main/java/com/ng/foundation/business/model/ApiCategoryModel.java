/*
 * BaseModel subclass holding a list of ApiCategoryContentModel entries in data, which is null
 * until setData is called.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiCategoryModel extends BaseModel {

    private List<ApiCategoryContentModel> data;

    public List<ApiCategoryContentModel> getData() {
        return data;
    }

    public void setData(List<ApiCategoryContentModel> data) {
        this.data = data;
    }
}
