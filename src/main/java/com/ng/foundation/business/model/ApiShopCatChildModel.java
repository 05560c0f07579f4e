/*
 * A second-level shop category with a string id and a display name, carried in the childs list of
 * ApiShopCatModel.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 店铺子分类
 */
public class ApiShopCatChildModel implements EntityObject {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
