/*
 * Wraps a list of ApiYgWincodeDataModel entries in the BaseModel envelope; data stays null until
 * setData is called.
 */
package com.ng.foundation.business.model;

import java.util.List;

/**
 * 获取中奖列表的数据
 *
 */
public class ApiYgWincodeModel extends BaseModel {

    private List<ApiYgWincodeDataModel> data;

    public List<ApiYgWincodeDataModel> getData() {
        return data;
    }

    public void setData(List<ApiYgWincodeDataModel> data) {
        this.data = data;
    }
}
