/*
 * Response with my codes for one cloud-buy record: data holds a single ApiYgCodeDataModel and
 * totalPageNum the page count.
 */
package com.ng.foundation.business.model;

/**
 * 一条云购记录里我的云购码
 */
public class ApiYgCodeModel extends BaseModel {

    private ApiYgCodeDataModel data;

    /**
     * Named totalPageNum, unlike totalPages in the other paged models.
     */
    private int totalPageNum;

    public ApiYgCodeDataModel getData() {
        return data;
    }

    public void setData(ApiYgCodeDataModel data) {
        this.data = data;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }
}
