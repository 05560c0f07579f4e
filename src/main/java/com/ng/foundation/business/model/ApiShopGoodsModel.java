/*
 * Paged product list for a shop: BaseModel supplies code and msg, data holds one page of
 * ApiGoodsModel entries, and totalPages the page count.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 店铺商品分页
 */
public class ApiShopGoodsModel extends BaseModel {

    private List<ApiGoodsModel> data;
    private int totalPages;

    public List<ApiGoodsModel> getData() {
        return data;
    }

    public void setData(List<ApiGoodsModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
