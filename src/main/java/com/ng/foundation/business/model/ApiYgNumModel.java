/*
 * Response whose int data is the number of cloud-buy coins left; it defaults to 0.
 */
package com.ng.foundation.business.model;

/**
 * 云购币的返回：data 为剩余的云购币个数
 */
public class ApiYgNumModel extends BaseModel {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
