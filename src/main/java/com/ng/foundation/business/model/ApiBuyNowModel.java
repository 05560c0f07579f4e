/*
 * Response wrapper that extends BaseModel and carries its payload as one ApiBuyNowContentModel in
 * data, which is null until set.
 */
package com.ng.foundation.business.model;

/**
 * 立即购买、购物车结算的返回
 */
public class ApiBuyNowModel extends BaseModel {

    private ApiBuyNowContentModel data;

    public ApiBuyNowContentModel getData() {
        return data;
    }

    public void setData(ApiBuyNowContentModel data) {
        this.data = data;
    }
}
