package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

/**
 * Carries the chosen coupon amount and, in index, the place of the shop row (in the order's list
 * of shops) it is for; index is not set by the constructor and stays 0 unless setIndex is called.
 */
public class OnSelectCouponEvent extends NgEvent{

    private double coupon;

    private int index;

    public OnSelectCouponEvent(double mCoupon){
        this.coupon = mCoupon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }
}
