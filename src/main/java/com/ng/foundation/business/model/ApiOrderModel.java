/*
 * Paged order list response: BaseModel supplies code and msg, data holds one page of order
 * entries, and totalPages gives the page count.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 订单分页
 */
public class ApiOrderModel extends BaseModel {

    private List<ApiOrderContentModel> data;
    private int totalPages;

    public List<ApiOrderContentModel> getData() {
        return data;
    }

    public void setData(List<ApiOrderContentModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
