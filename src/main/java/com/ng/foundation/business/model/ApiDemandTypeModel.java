/*
 * BaseModel subclass holding a list of ApiDemandTypeUnit entries in data, which is null until
 * setData is called.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiDemandTypeModel extends BaseModel {

    private List<ApiDemandTypeUnit> data;

    public List<ApiDemandTypeUnit> getData() {
        return data;
    }

    public void setData(List<ApiDemandTypeUnit> data) {
        this.data = data;
    }
}
