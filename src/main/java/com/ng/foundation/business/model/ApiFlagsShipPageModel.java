/*
 * Response page for shops: data holds this page's ApiFlagsShipDataModel items and totalPages the
 * page count, 0 when not set.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 店铺分页
 */
public class ApiFlagsShipPageModel extends BaseModel {

    /**
     * data is null, not empty, until set.
     */
    private List<ApiFlagsShipDataModel> data;
    private int totalPages;

    public List<ApiFlagsShipDataModel> getData() {
        return data;
    }

    public void setData(List<ApiFlagsShipDataModel> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
