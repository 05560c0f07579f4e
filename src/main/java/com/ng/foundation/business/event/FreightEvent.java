/*
 * Reports a freight change for one shop by carrying the previous price, the current price and the
 * shop id. Here shopId is a String, while AllSelectEvent and ShopCartDelEvent hold it as an int,
 * so matching shops across these events needs a conversion.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class FreightEvent  extends NgEvent{

    private double lastFreightPrice;
    private double currentFreightPrice;
    private String shopId;


    /**
     * Prices are stored as given as doubles, so values such as 0.1 are not exact; for example, 0.1
     * + 0.2 gives 0.30000000000000004 when a receiver adds them.
     */
    public FreightEvent(double mLastFreightPrice,double mCurrentFreightPrice,String mShopId){
        this.lastFreightPrice = mLastFreightPrice;
        this.currentFreightPrice = mCurrentFreightPrice;
        this.shopId = mShopId;
    }

    public double getLastFreightPrice() {
        return lastFreightPrice;
    }

    public void setLastFreightPrice(double lastFreightPrice) {
        this.lastFreightPrice = lastFreightPrice;
    }

    public double getCurrentFreightPrice() {
        return currentFreightPrice;
    }

    public void setCurrentFreightPrice(double currentFreightPrice) {
        this.currentFreightPrice = currentFreightPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
