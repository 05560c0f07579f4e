/*
 * Data holder for one flash-sale item: goodsId, name, image, two prices kept as Strings and begin
 * and end times kept as longs; accessors only.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 秒杀商品
 */
public class ApiFlashSaleDataModel implements EntityObject {

    /**
     * goodsId is a String here, while ApiGoodsModel holds its id as an int.
     */
    private String goodsId;
    private String goodsName;
    private String listImage;
    /**
     * flashSalePrice and marketPrice are text, so they must be parsed before comparing them or
     * computing a discount.
     */
    private String flashSalePrice;
    private String marketPrice;
    /**
     * Begin and end are separate longs; nothing here checks that begin is not after end.
     */
    private long activityBeginTime;
    private long activityEndTime;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getFlashSalePrice() {
        return flashSalePrice;
    }

    public void setFlashSalePrice(String flashSalePrice) {
        this.flashSalePrice = flashSalePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public long getActivityBeginTime() {
        return activityBeginTime;
    }

    public void setActivityBeginTime(long activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    /**
     * Returns the stored value unchanged; 0 means it was never set.
     */
    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }
}
