/*
 * Holds a search payload: brand and spec lists, price scope strings and two separate
 * ApiGoodsResult references, all stored as given by their setters.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

public class ApiGoodsSearchContentModel implements EntityObject {


    /**
     * Lists are kept by reference, not copied, so changes made through a returned list show up in
     * this object.
     */
    private List<ApiBrandModel> brands;
    private List<String> priceScopes;
    /**
     * goodsResult and result are independent fields; setting one leaves the other unchanged and
     * possibly null.
     */
    private ApiGoodsResult goodsResult;
    private List<ApiSpecModel> allProps;
    private ApiGoodsResult result;

    public List<ApiBrandModel> getBrands() {
        return brands;
    }

    public void setBrands(List<ApiBrandModel> brands) {
        this.brands = brands;
    }


    public List<String> getPriceScopes() {
        return priceScopes;
    }

    public void setPriceScopes(List<String> priceScopes) {
        this.priceScopes = priceScopes;
    }

    public ApiGoodsResult getGoodsResult() {
        return goodsResult;
    }

    public void setGoodsResult(ApiGoodsResult goodsResult) {
        this.goodsResult = goodsResult;
    }

    public List<ApiSpecModel> getAllProps() {
        return allProps;
    }

    public void setAllProps(List<ApiSpecModel> allProps) {
        this.allProps = allProps;
    }

    public ApiGoodsResult getResult() {
        return result;
    }

    public void setResult(ApiGoodsResult result) {
        this.result = result;
    }


}
