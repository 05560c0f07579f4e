/*
 * Data holder for a brand: ids and names as Strings plus a logo field, each with a plain getter
 * and setter.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 品牌
 */
public class ApiBrandModel implements EntityObject {

    /**
     * id and shopId are Strings here, while ApiGoodsModel holds shopId as an int, so compare them
     * as text.
     */
    private String id;
    private String shopId;
    private String brandName;
    /**
     * brandNameCn is a second name field beside brandName; neither is filled in from the other.
     */
    private String brandNameCn;
    private String brandLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandNameCn() {
        return brandNameCn;
    }

    public void setBrandNameCn(String brandNameCn) {
        this.brandNameCn = brandNameCn;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
