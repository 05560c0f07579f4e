/*
 * One participation record in a draw period: the buyer's account and avatar, the region of their
 * IP, how many entries they bought, the purchase time as text and a number derived from that time.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 一条参与记录
 */
public class ApiYgBuyRecordDataModel implements EntityObject {

    private String account;

    private String avatar;

    /**
     * IP 所在地区
     */
    private String requestRegion;

    /**
     * 参与人次
     */
    private int buyCount;

    /**
     * 购买时间
     */
    private String insertTimeTamp;

    /**
     * 购买时间换算的数值（时分秒毫秒）
     */
    private long convertData;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRequestRegion() {
        return requestRegion;
    }

    public void setRequestRegion(String requestRegion) {
        this.requestRegion = requestRegion;
    }

    /**
     * An int entry count; it defaults to 0 when the response omits it.
     */
    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getInsertTimeTamp() {
        return insertTimeTamp;
    }

    public void setInsertTimeTamp(String insertTimeTamp) {
        this.insertTimeTamp = insertTimeTamp;
    }

    /**
     * Held apart from insertTimeTamp; nothing in this class derives one from the other, so both
     * must come from the response.
     */
    public long getConvertData() {
        return convertData;
    }

    public void setConvertData(long convertData) {
        this.convertData = convertData;
    }
}
