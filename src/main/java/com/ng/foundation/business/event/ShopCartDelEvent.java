/*
 * Carries the int id of one shop, given to the constructor, for a cart deletion.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class ShopCartDelEvent extends NgEvent{

    private int shopId;

    public ShopCartDelEvent(int mShopiId){
        this.shopId = mShopiId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
