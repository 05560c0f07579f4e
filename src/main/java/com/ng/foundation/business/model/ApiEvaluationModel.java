/*
 * Response page for goods reviews: data holds this page's ApiEvaluationContentModel items and
 * totalPages the page count, 0 when not set.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 商品评论的一页
 */
public class ApiEvaluationModel extends BaseModel {

    /**
     * data is null, not empty, until set.
     */
    private List<ApiEvaluationContentModel> data;
    private int totalPages;

    public List<ApiEvaluationContentModel> getData() {
        return data;
    }

    public void setData(List<ApiEvaluationContentModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
