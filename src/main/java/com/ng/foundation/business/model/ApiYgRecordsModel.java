/*
 * One page of my cloud-buy records or won products: data holds ApiYgGoodsModel entries and
 * totalPages the total number of pages.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 我的云购记录或获得的商品（分页）
 */
public class ApiYgRecordsModel extends BaseModel {

    private List<ApiYgGoodsModel> data;

    private int totalPages;

    public List<ApiYgGoodsModel> getData() {
        return data;
    }

    public void setData(List<ApiYgGoodsModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
