/*
 * Response page for replies: data holds one page of ApiDemanCenterReplyDataModel items and
 * totalPages the number of pages.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 需求回复列表的一页
 */
public class ApiDemanCenterReplyModel extends BaseModel {

    private List<ApiDemanCenterReplyDataModel> data;

    /**
     * Named totalPages here but totalPage in ApiDemandModel; the two differ in spelling.
     */
    private int totalPages;

    public List<ApiDemanCenterReplyDataModel> getData() {
        return data;
    }

    public void setData(List<ApiDemanCenterReplyDataModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
