/*
 * Carries one selection change in a shop cart as four values set by the constructor: whether a
 * select-all action is meant, whether the source item was already selected, the int id of the shop
 * to update and the skuId of the item whose button was pressed.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class AllSelectEvent extends NgEvent {

    private boolean isSourceSelected;//是否已经选中
    private int shopId;//需要更新的shopid
    private boolean isAllSelected;//是不是执行全选操作
    private int skuId;//点击按钮的商品skuid


    /**
     * Parameter order differs from field order, with the select-all flag first and the
     * source-selected flag second, so swapping the two boolean arguments still compiles but
     * inverts their meaning.
     */
    public AllSelectEvent(boolean mIsAllSelected,boolean mIsSelected, int mShopId, int mSkuId) {
        this.isSourceSelected = mIsSelected;
        this.shopId = mShopId;
        this.isAllSelected = mIsAllSelected;
        this.skuId = mSkuId;
    }

    public boolean isSourceSelected() {
        return isSourceSelected;
    }

    public void setIsSourceSelected(boolean isSourceSelected) {
        this.isSourceSelected = isSourceSelected;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public boolean isAllSelected() {
        return isAllSelected;
    }

    public void setIsAllSelected(boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }
}
