/*
 * Holds one record of a purchased or won item in a periodic draw as plain fields with getters and
 * setters and no logic of its own. It implements EntityObject, so it can be handed to code typed
 * against that interface. Nothing here checks or links fields: counts, flags, times and ids are
 * each stored as given. Unset primitives read as 0 or false, and unset strings read as null.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 中奖的商品
 *
 */
public class ApiYgGoodsModel implements EntityObject {

    /**
     * 购买记录ID
     */
    private String id;

    /**
     * 当前商品期数
     */
    private int currentPeriods;

    /**
     * 需要的数量
     */
    private int remainCount;

    /**
     * 总的数量
     */
    private int totalCount;

    /**
     * 是否结束
     */
    private boolean isClosed;

    /**
     * 是否正在 进行
     */
    private boolean isGoing;

    /**
     * 起拍时间
     */
    private long startTime;

    /**
     * 商品ID
     */
    private String goodsId;

    /**
     * GoodsCatId
     */
    private String goodsCatId;

    /**
     * 购买数量
     */
    private int effectCount;

    /**
     * Numeric state code with no range check. stateName is a separate field and nothing here keeps
     * the two in step, so a caller that sets one must also set the other.
     */
    private int state;

    /**
     * 商品名称
     */
    private String goodsName;

    //待领取\提货\已提货\已完成
    private String stateName;

    /**
     * 番表码
     */
    private String goodsSubtitle;

    /**
     * Int address id that reads 0 both when never set and when set to 0, so those two cases can't
     * be told apart here.
     */
    private int  deliveryAddressId;

    /**
     * 主图
     */
    private String listImage;

    /**
     * 商品图片地址
     */
    private String mainImage;

    /**
     * 详细文本内容
     */
    private String goodsDesc;

    /**
     * Kept as a String here, while OrderShopParams holds its shop id as an int; moving a value
     * between them needs a conversion this class does not do.
     */
    private String shopId;

    /**
     * Long total with no unit or range enforced; ApiYgWincodeDataModel has a field of the same
     * name and type.
     */
    private long totalConvertData;

    /**
     * 开奖状态
     */
    private boolean lotteryIng;
    /**
     * 开奖时间
     */
    private long lotteryTime;
    /**
     * 开奖时间
     */
    private long lotteryTimes;


    //中奖状态
    private int winRecordState;
    /**
     * 充值记录 id
     */
    private String yunGouBuyRecordId;
    /**
     * 中奖库订单ID
     */
    private String yunGouWinRecordId;
    /**
     * 购买期数
     */
    private int periods;

    /**
     * 中奖单号
     */
    private String lotteryNumber;

    /**
     * 中奖的账号
     */
    private String winAccount;

    /**
     * 中奖的用户ID
     */
    private String winAccountId;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * Order status code kept apart from state and winRecordState; the three ints are set
     * independently.
     */
    private int orderStatus;

    /**
     * 创建时间
     */
    private String insertTimeTamp;

    //商品是否已经开奖
    private boolean lotteryed;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Declared among the accessors, but it is an ordinary instance field like the rest;
     * ApiYgWincodeDataModel carries a field of the same name.
     */
    private String yunGouSaleId;

    public String getYunGouSaleId() {
        return yunGouSaleId;
    }

    public void setYunGouSaleId(String yunGouSaleId) {
        this.yunGouSaleId = yunGouSaleId;
    }

    /**
     * insertTimeTamp is a String while startTime and lotteryTime are longs. This class converts
     * none of them, so the string comes back in whatever format the setter received.
     */
    public String getInsertTimeTamp() {
        return insertTimeTamp;
    }

    public void setInsertTimeTamp(String insertTimeTamp) {
        this.insertTimeTamp = insertTimeTamp;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public int getEffectCount() {
        return effectCount;
    }

    /**
     * effectCount is stored alone; it is not added to or subtracted from remainCount when set.
     */
    public void setEffectCount(int effectCount) {
        this.effectCount = effectCount;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(int deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getCurrentPeriods() {
        return currentPeriods;
    }

    public void setCurrentPeriods(int currentPeriods) {
        this.currentPeriods = currentPeriods;
    }

    public int getRemainCount() {
        return remainCount;
    }

    /**
     * Accepts any int, including negatives or a value above totalCount, so callers must keep
     * remainCount within totalCount themselves.
     */
    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * isClosed, isGoing, lotteryIng and lotteryed are independent flags. No setter clears or
     * checks the others, so combinations such as closed and going at once can be stored.
     */
    public boolean isClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getGoodsCatId() {
        return goodsCatId;
    }

    public void setGoodsCatId(String goodsCatId) {
        this.goodsCatId = goodsCatId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSubtitle() {
        return goodsSubtitle;
    }

    public void setGoodsSubtitle(String goodsSubtitle) {
        this.goodsSubtitle = goodsSubtitle;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getYunGouWinRecordId() {
        return yunGouWinRecordId;
    }

    public void setYunGouWinRecordId(String yunGouWinRecordId) {
        this.yunGouWinRecordId = yunGouWinRecordId;
    }

    public String getYunGouBuyRecordId() {
        return yunGouBuyRecordId;
    }

    public void setYunGouBuyRecordId(String yunGouBuyRecordId) {
        this.yunGouBuyRecordId = yunGouBuyRecordId;
    }

    /**
     * periods and currentPeriods are two ints set separately, and the class never compares them.
     */
    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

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

    public String getWinAccountId() {
        return winAccountId;
    }

    public void setWinAccountId(String winAccountId) {
        this.winAccountId = winAccountId;
    }

    public long getLotteryTime() {
        return lotteryTime;
    }

    /**
     * lotteryTime and lotteryTimes are two separate long fields with their own accessors; setting
     * one leaves the other unchanged.
     */
    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public long getTotalConvertData() {
        return totalConvertData;
    }

    public void setTotalConvertData(long totalConvertData) {
        this.totalConvertData = totalConvertData;
    }

    public int getWinRecordState() {
        return winRecordState;
    }

    /**
     * winRecordState is independent of lotteryed and lotteryIng; nothing here derives one from
     * another.
     */
    public void setWinRecordState(int winRecordState) {
        this.winRecordState = winRecordState;
    }

    public long getLotteryTimes() {
        return lotteryTimes;
    }

    public void setLotteryTimes(long lotteryTimes) {
        this.lotteryTimes = lotteryTimes;
    }


    public boolean isLotteryIng() {
        return lotteryIng;
    }

    public void setLotteryIng(boolean lotteryIng) {
        this.lotteryIng = lotteryIng;
    }

    public boolean isGoing() {
        return isGoing;
    }

    public void setIsGoing(boolean isGoing) {
        this.isGoing = isGoing;
    }

    public boolean isLotteryed() {
        return lotteryed;
    }

    public void setLotteryed(boolean lotteryed) {
        this.lotteryed = lotteryed;
    }
}
