/*
 * Extends BaseModel with data holding a list of ApiServiceDotUnit entries; the list is stored by
 * reference, not copied.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiServiceDotModel extends BaseModel {

    private List<ApiServiceDotUnit> data;

    public List<ApiServiceDotUnit> getData() {
        return data;
    }

    public void setData(List<ApiServiceDotUnit> data) {
        this.data = data;
    }
}
