/*
 * Response page for demands: data holds one page of ApiDemandUnitModel entries and totalPage the
 * page count, 0 if never set.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 需求列表的一页
 */
public class ApiDemandModel extends BaseModel {

    private List<ApiDemandUnitModel> data;

    private int totalPage;

    public List<ApiDemandUnitModel> getData() {
        return data;
    }

    public void setData(List<ApiDemandUnitModel> data) {
        this.data = data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
