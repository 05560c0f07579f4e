/*
 * Extends BaseModel and wraps one ApiUserModel in its data field.
 */
package com.ng.foundation.business.model;

public class ApiUserLogin extends BaseModel {

    private ApiUserModel data;


    public ApiUserModel getData() {
        return data;
    }

    public void setData(ApiUserModel data) {
        this.data = data;
    }

}
