/*
 * Data holder for a demand category: String id and reqCatalogName, the same pair an
 * ApiDemandUnitModel carries as reqCatalogId and reqCatalogName.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 需求分类
 */
public class ApiDemandTypeUnit implements EntityObject {

    private String id;

    private String reqCatalogName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReqCatalogName() {
        return reqCatalogName;
    }

    public void setReqCatalogName(String reqCatalogName) {
        this.reqCatalogName = reqCatalogName;
    }
}
