/*
 * Response wrapper extending BaseModel whose data field holds one ApiFlagsShipPageModel page.
 */
package com.ng.foundation.business.model;

public class ApiFlagsShipModel extends BaseModel {

    private ApiFlagsShipPageModel data;

    public ApiFlagsShipPageModel getData() {
        return data;
    }

    public void setData(ApiFlagsShipPageModel data) {
        this.data = data;
    }

}
