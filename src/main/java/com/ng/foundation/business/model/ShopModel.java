package com.ng.foundation.business.model;

/**
 * 店铺（购买页的格子）
 */
public class ShopModel {

    /**
     * Only the shop name is kept for the grid cell.
     */
    private String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
