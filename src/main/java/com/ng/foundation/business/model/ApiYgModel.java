/*
 * Response for the cloud-buy product list: status from BaseModel and data holding ApiYgDataModel
 * entries, with no page count.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 云购商品列表的返回
 */
public class ApiYgModel extends BaseModel {

    private List<ApiYgDataModel> data;

    public List<ApiYgDataModel> getData() {
        return data;
    }

    public void setData(List<ApiYgDataModel> data) {
        this.data = data;
    }
}
