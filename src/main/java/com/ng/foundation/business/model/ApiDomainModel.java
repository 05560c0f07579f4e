/*
 * Response wrapper that extends BaseModel and carries a single ApiDomainDataModel payload in its
 * data field.
 */
package com.ng.foundation.business.model;

public class ApiDomainModel extends BaseModel {

    private ApiDomainDataModel data;

    public ApiDomainDataModel getData() {
        return data;
    }

    public void setData(ApiDomainDataModel data) {
        this.data = data;
    }

}
