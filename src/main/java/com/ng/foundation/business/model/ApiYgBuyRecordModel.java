/*
 * One page of participation records for a draw period: data holds the ApiYgBuyRecordDataModel
 * entries and totalPages tells how many pages exist in all.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 一期的参与记录（分页）
 */
public class ApiYgBuyRecordModel extends BaseModel {

    private List<ApiYgBuyRecordDataModel> data;

    private int totalPages;

    public List<ApiYgBuyRecordDataModel> getData() {
        return data;
    }

    public void setData(List<ApiYgBuyRecordDataModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
