/*
 * Extends BaseModel and wraps one ApiYgDetailDataModel in data, which is null until setData is
 * called.
 */
package com.ng.foundation.business.model;

public class ApiYgDetailModel extends BaseModel {

   private ApiYgDetailDataModel data;

    public ApiYgDetailDataModel getData() {
        return data;
    }

    public void setData(ApiYgDetailDataModel data) {
        this.data = data;
    }

}
