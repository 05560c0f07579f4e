/*
 * Extends BaseModel with data as a list of ApiRegionUnit entries, stored by reference and null
 * until set.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiRegionModel extends BaseModel {

     private List<ApiRegionUnit> data;

    public List<ApiRegionUnit> getData() {
        return data;
    }

    public void setData(List<ApiRegionUnit> data) {
        this.data = data;
    }
}
