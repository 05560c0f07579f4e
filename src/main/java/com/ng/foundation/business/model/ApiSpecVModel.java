/*
 * One choice within a search filter attribute: valueId identifies it and valueName is the text
 * shown; both are stored as strings.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 筛选属性的取值
 */
public class ApiSpecVModel implements EntityObject {

    private String valueId;
    private String valueName;

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
