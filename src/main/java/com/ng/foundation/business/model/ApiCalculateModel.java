/*
 * BaseModel subclass whose only own field is one ApiCalculateDataModel, held in data.
 */
package com.ng.foundation.business.model;

public class ApiCalculateModel extends BaseModel{
    private ApiCalculateDataModel data;

    public ApiCalculateDataModel getData() {
        return data;
    }

    public void setData(ApiCalculateDataModel data) {
        this.data = data;
    }
}
