/*
 * Holds a String id and an int shopType. shopType defaults to 0 when never set, and 0 is one of
 * the two types its comment lists, so a missing value reads as that type.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiDomainDataModel implements EntityObject{

    private String id;

    private int shopType;//0 商城 1 餐饮

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }
}
