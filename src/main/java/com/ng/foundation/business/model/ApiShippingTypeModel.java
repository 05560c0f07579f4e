/*
 * Extends BaseModel; data is a list of ApiShippingTypeDataModel entries, one per shipping type,
 * stored by reference.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiShippingTypeModel extends BaseModel {

     private List<ApiShippingTypeDataModel> data;

    public List<ApiShippingTypeDataModel> getData() {
        return data;
    }

    public void setData(List<ApiShippingTypeDataModel> data) {
        this.data = data;
    }
}
