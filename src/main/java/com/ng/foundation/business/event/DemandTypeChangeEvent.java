/*
 * Event carrying a single reqCatalogId string, which is set by the constructor and can be read or
 * replaced through the getter and setter.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class DemandTypeChangeEvent extends NgEvent {

    private String reqCatalogId;

    public DemandTypeChangeEvent(String mReqCatalogId) {
        this.reqCatalogId = mReqCatalogId;
    }

    public String getReqCatalogId() {
        return reqCatalogId;
    }

    public void setReqCatalogId(String reqCatalogId) {
        this.reqCatalogId = reqCatalogId;
    }
}
