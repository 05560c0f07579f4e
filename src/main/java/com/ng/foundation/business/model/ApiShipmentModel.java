/*
 * Holds two strings, expressCode and trackingNumber, passed through plain accessors.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiShipmentModel implements EntityObject {

   /**
    * Both fields are free text with no format check, and either may be null when not supplied.
    */
   private String expressCode;
   private String trackingNumber;

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

}
