/*
 * Groups one shop's data with its brand list and its shop category list; each part is set and read
 * independently.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

public class ApiShopContentModel implements EntityObject {

    /**
     * No link is enforced between the three fields, so any of them may be null while the others
     * are filled.
     */
    private ApiShopDataModel shop;
    private List<ApiBrandModel> brands;
    private List<ApiShopCatModel> shopCats;

    public ApiShopDataModel getShop() {
        return shop;
    }

    public void setShop(ApiShopDataModel shop) {
        this.shop = shop;
    }

    public List<ApiBrandModel> getBrands() {
        return brands;
    }

    public void setBrands(List<ApiBrandModel> brands) {
        this.brands = brands;
    }

    public List<ApiShopCatModel> getShopCats() {
        return shopCats;
    }

    public void setShopCats(List<ApiShopCatModel> shopCats) {
        this.shopCats = shopCats;
    }

}
