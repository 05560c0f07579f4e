/*
 * Payment response whose data string carries the transaction number; status comes from BaseModel.
 */
package com.ng.foundation.business.model;

/**
 * 支付的返回：data 为银联交易流水号（tn）
 */
public class ApiTnModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
