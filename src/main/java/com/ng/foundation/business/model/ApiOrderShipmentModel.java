/*
 * Extends BaseModel and carries an ApiOrderShipmentDataModel in data, reached as
 * getData().getShipment().
 */
package com.ng.foundation.business.model;

public class ApiOrderShipmentModel extends BaseModel {
    private ApiOrderShipmentDataModel data;

    public ApiOrderShipmentDataModel getData() {
        return data;
    }

    public void setData(ApiOrderShipmentDataModel data) {
        this.data = data;
    }


}
