/*
 * Extends BaseModel and wraps one ApiVerionDataModel in data, which is null until setData is
 * called.
 */
package com.ng.foundation.business.model;

public class ApiVersionModel extends BaseModel{

   private ApiVerionDataModel data;

    public ApiVerionDataModel getData() {
        return data;
    }

    public void setData(ApiVerionDataModel data) {
        this.data = data;
    }

}
