/*
 * Carries one entry of a winners list as plain fields with getters and setters and no logic;
 * ApiYgWincodeModel holds a list of these. Times come in two forms: startTime is a long, while
 * lotteryTimeTamp and buyRecordInsertTimeTamp are strings passed through unchanged.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 中奖号码列表
 *
 */
public class ApiYgWincodeDataModel implements EntityObject {

    /**
     * 中奖商品ID
     */
    private String id;
    /**
     * 商品期数ID
     */
    private String yunGouSaleId;

    /**
     * 中奖号码
     */
    private String lotteryNumber;

    /**
     * 获奖用户名
     */
    private String winAccount;

    /**
     * 中奖总数
     */
    private long totalConvertData;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 中奖时间
     */
    private String lotteryTimeTamp;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品封面
     */
    private String listImage;

    /**
     * 请求来源
     */
    private String requestRegion;

    /**
     * 购买时间
     */
    private String buyRecordInsertTimeTamp;

    //商品所需总人次
    private int totalCount;

    //商品期数
    private int periods;

    //获奖人头像
    private String avatar;

    /**
     * Unlike ApiYgGoodsModel, id here is documented as the winning goods id, not a purchase record
     * id.
     */
    public String getId() { return id;}

    /**
     * Stores the id as given, with no null or format check.
     */
    public void setId(String id) { this.id = id;}

    public String getYunGouSaleId() {
        return yunGouSaleId;
    }

    public void setYunGouSaleId(String yunGouSaleId) {
        this.yunGouSaleId = yunGouSaleId;
    }

    /**
     * lotteryNumber is a String, so leading zeros or non-digit characters are kept exactly as
     * given.
     */
    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public String getWinAccount() {
        return winAccount;
    }

    public void setWinAccount(String winAccount) {
        this.winAccount = winAccount;
    }

    /**
     * A long, unlike the int counts totalCount and periods; all three are stored independently
     * with no range checks.
     */
    public long getTotalConvertData() {
        return totalConvertData;
    }

    public void setTotalConvertData(long totalConvertData) {
        this.totalConvertData = totalConvertData;
    }

    /**
     * startTime reads 0 when never set, which looks the same as an explicit 0.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * String time values are not parsed or validated here, so any format the setter receives is
     * returned unchanged.
     */
    public String getLotteryTimeTamp() {
        return lotteryTimeTamp;
    }

    public void setLotteryTimeTamp(String lotteryTimeTamp) {
        this.lotteryTimeTamp = lotteryTimeTamp;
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

    /**
     * requestRegion is a free string; no fixed set of values is checked here.
     */
    public String getRequestRegion() {
        return requestRegion;
    }

    public void setRequestRegion(String requestRegion) {
        this.requestRegion = requestRegion;
    }

    public String getBuyRecordInsertTimeTamp() {
        return buyRecordInsertTimeTamp;
    }

    public void setBuyRecordInsertTimeTamp(String buyRecordInsertTimeTamp) {
        this.buyRecordInsertTimeTamp = buyRecordInsertTimeTamp;
    }

    /**
     * totalCount and periods read 0 when unset, and nothing stops negative values.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    /**
     * avatar, goodsName and listImage read as null until set.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
