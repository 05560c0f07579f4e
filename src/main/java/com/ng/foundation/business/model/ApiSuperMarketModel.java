/*
 * Extends BaseModel and carries an ApiSuperMarketDataModel, holding brands and goods lists, in
 * data.
 */
package com.ng.foundation.business.model;

public class ApiSuperMarketModel extends BaseModel {
    private ApiSuperMarketDataModel data;

    public ApiSuperMarketDataModel getData() {
        return data;
    }

    public void setData(ApiSuperMarketDataModel data) {
        this.data = data;
    }

}
