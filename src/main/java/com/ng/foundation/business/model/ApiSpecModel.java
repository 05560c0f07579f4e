/*
 * One search filter attribute: its display name in propName and its choices in values, each choice
 * an ApiSpecVModel with an id and a name.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 搜索筛选属性
 */
public class ApiSpecModel implements EntityObject {

    private String propName;
    private List<ApiSpecVModel> values;

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public List<ApiSpecVModel> getValues() {
        return values;
    }

    public void setValues(List<ApiSpecVModel> values) {
        this.values = values;
    }
}
