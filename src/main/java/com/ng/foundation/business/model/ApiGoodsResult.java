/*
 * Search result page: data holds this page's ApiSearchGoodsModel items and totalPages the page
 * count; unlike ApiNewsModel, it implements EntityObject rather than extending BaseModel.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 搜索结果中的分页列表
 */
public class ApiGoodsResult implements EntityObject {

    private List<ApiSearchGoodsModel> data;
    private int totalPages;

    public List<ApiSearchGoodsModel> getData() {
        return data;
    }

    public void setData(List<ApiSearchGoodsModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
