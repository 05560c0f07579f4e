/*
 * One cloud-buy product on the list: sale id, current period, list image, and the total and
 * remaining entry counts for that period.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 云购商品：当前期数和参与人次
 */
public class ApiYgDataModel implements EntityObject {

    private String yunGouSaleId;

    /**
     * 当前期数
     */
    private int currentPeriods;

    private String listImage;

    /**
     * 总需人次
     */
    private int totalCount;

    /**
     * 剩余人次
     */
    private int remainCount;

    public String getYunGouSaleId() {
        return yunGouSaleId;
    }

    public void setYunGouSaleId(String yunGouSaleId) {
        this.yunGouSaleId = yunGouSaleId;
    }

    public int getCurrentPeriods() {
        return currentPeriods;
    }

    public void setCurrentPeriods(int currentPeriods) {
        this.currentPeriods = currentPeriods;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Entries taken so far equal totalCount minus remainCount; for example 100 total with 30
     * remaining means 70 taken. Both are ints that default to 0.
     */
    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
