/*
 * Serializable holder of a generated order's id and paymentAmount, both ints, which lets it travel
 * in an Intent or Bundle as a Serializable.
 */
package com.ng.foundation.business.model;

import java.io.Serializable;

/**
 * 生成的订单：支付单号和应付金额
 */
public class ApiGenerateOrderContent implements Serializable {

    /**
     * 支付单号
     */
    private int id;

    /**
     * 应付金额
     */
    private int paymentAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
