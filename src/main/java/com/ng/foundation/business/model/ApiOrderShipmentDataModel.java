/*
 * Single-field holder wrapping one ApiShipmentModel, so the express code and tracking number sit
 * one level below the response's data field.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiOrderShipmentDataModel implements EntityObject {

   private ApiShipmentModel shipment;

    public ApiShipmentModel getShipment() {
        return shipment;
    }

    public void setShipment(ApiShipmentModel shipment) {
        this.shipment = shipment;
    }

}
