/*
 * Response wrapper extending BaseModel whose only own state is one ApiGenerateOrderContent held in
 * data.
 */
package com.ng.foundation.business.model;

public class ApiGenerateOrderModel extends BaseModel {

   private ApiGenerateOrderContent data;

    public ApiGenerateOrderContent getData() {
        return data;
    }

    public void setData(ApiGenerateOrderContent data) {
        this.data = data;
    }

}
