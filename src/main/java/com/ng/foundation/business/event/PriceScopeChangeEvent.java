/*
 * Event carrying a start and an end price as ints; the no-arg constructor leaves both at 0, which
 * the class comment reads as no limit.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

/**
 * 价格区间改变，0 表示不限
 */
public class PriceScopeChangeEvent extends NgEvent {

    private int startPrice;
    private int endPrice;

    public PriceScopeChangeEvent() {
    }

    public PriceScopeChangeEvent(int startPrice, int endPrice) {
        this.startPrice = startPrice;
        this.endPrice = endPrice;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public int getEndPrice() {
        return endPrice;
    }
}
