/*
 * Describes one shipping type with an int id, a display name and a code, all set and read without
 * validation.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiShippingTypeDataModel implements EntityObject {


     /**
      * An int, so it reads 0 when never set, and callers cannot tell that apart from a real id of
      * 0.
      */
     private int shippingTypeId;
     private String shippingName;
     private String code;

    public int getShippingTypeId() {
        return shippingTypeId;
    }

    public void setShippingTypeId(int shippingTypeId) {
        this.shippingTypeId = shippingTypeId;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
