/*
 * BaseModel subclass holding a list of ApiCategoryL2ContentModel entries in data, which is null
 * until setData is called.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiCategoryL2Model extends BaseModel {

    private List<ApiCategoryL2ContentModel> data;

    public List<ApiCategoryL2ContentModel> getData() {
        return data;
    }

    public void setData(List<ApiCategoryL2ContentModel> data) {
        this.data = data;
    }
}
