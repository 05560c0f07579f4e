/*
 * Holds one product parameter as a name in pn and its possible values in vn; both are plain
 * get/set fields with no checks.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 商品参数：参数名及其取值
 */
public class ApiPvModel implements EntityObject {

    private String pn;
    private List<String> vn;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public List<String> getVn() {
        return vn;
    }

    public void setVn(List<String> vn) {
        this.vn = vn;
    }
}
