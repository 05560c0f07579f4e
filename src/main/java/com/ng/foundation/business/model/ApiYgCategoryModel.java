/*
 * Extends BaseModel with data holding a list of ApiYgCategoryDataModel entries, stored by
 * reference and null until set.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiYgCategoryModel extends BaseModel {


    private List<ApiYgCategoryDataModel> data;

    public List<ApiYgCategoryDataModel> getData() {
        return data;
    }

    public void setData(List<ApiYgCategoryDataModel> data) {
        this.data = data;
    }

}
