/*
 * One product specification: the spec name in pn and its selectable values in v, each value an
 * ApiSpecConfigModelV, all plain get/set fields.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 商品规格：规格名及其取值
 */
public class ApiSpecConfigModel implements EntityObject {

    private String pn;
    private List<ApiSpecConfigModelV> v;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public List<ApiSpecConfigModelV> getV() {
        return v;
    }

    public void setV(List<ApiSpecConfigModelV> v) {
        this.v = v;
    }
}
