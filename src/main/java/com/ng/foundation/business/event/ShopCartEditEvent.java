/*
 * Immutable event pairing a shopId with flag, the new edit state for that shop; both are fixed at
 * construction.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

/**
 * 购物车中某个店铺进入或退出编辑状态
 */
public class ShopCartEditEvent extends NgEvent {

    private int shopId;
    private boolean flag;

    public ShopCartEditEvent(int shopId, boolean flag) {
        this.shopId = shopId;
        this.flag = flag;
    }

    public int getShopId() {
        return shopId;
    }

    public boolean isFlag() {
        return flag;
    }
}
