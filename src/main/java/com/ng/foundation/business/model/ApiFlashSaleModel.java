/*
 * Response page for today's flash sale: data holds this page's ApiFlashSaleDataModel items and
 * totalPages the page count.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 今日秒杀商品分页
 */
public class ApiFlashSaleModel extends BaseModel {

    /**
     * data is null, not empty, until set.
     */
    private List<ApiFlashSaleDataModel> data;
    private int totalPages;

    public List<ApiFlashSaleDataModel> getData() {
        return data;
    }

    public void setData(List<ApiFlashSaleDataModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
