/*
 * Wraps a list of ApiYgBuyRecordDataModel records in data; nothing here limits the list's size.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

/**
 * 中奖购买信息
 */
public class ApiBuyRecordLimit105DataModel implements EntityObject{
    private List<ApiYgBuyRecordDataModel> data;

    public List<ApiYgBuyRecordDataModel> getData() {
        return data;
    }

    public void setData(List<ApiYgBuyRecordDataModel> data) {
        this.data = data;
    }
}
