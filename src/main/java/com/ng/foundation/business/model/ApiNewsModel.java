/*
 * Response page for news: data holds this page's ApiNewsDataModel items and totalPages the page
 * count, 0 if never set.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 一页资讯
 */
public class ApiNewsModel extends BaseModel {

    private List<ApiNewsDataModel> data;
    private int totalPages;

    public List<ApiNewsDataModel> getData() {
        return data;
    }

    public void setData(List<ApiNewsDataModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
