/*
 * Holds two collections, a brand list and a goods list, each set and read by reference with no
 * link enforced between them.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

public class ApiSuperMarketDataModel implements EntityObject {

     /**
      * Either list may be null until its setter runs.
      */
     private List<ApiBrandModel> brands;
     private List<ApiGoodsModel> goods;

    public List<ApiBrandModel> getBrands() {
        return brands;
    }

    public void setBrands(List<ApiBrandModel> brands) {
        this.brands = brands;
    }

    public List<ApiGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<ApiGoodsModel> goods) {
        this.goods = goods;
    }
}
