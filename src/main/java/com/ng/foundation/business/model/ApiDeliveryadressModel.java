package com.ng.foundation.business.model;

import java.util.List;

/**
 * BaseModel subclass holding a list of ApiDeliveryadressContent entries in data, which is null
 * until setData is called.
 */
public class ApiDeliveryadressModel extends BaseModel{

    private List<ApiDeliveryadressContent> data;

    public List<ApiDeliveryadressContent> getData() {
        return data;
    }

    public void setData(List<ApiDeliveryadressContent> data) {
        this.data = data;
    }
}
