/*
 * Describes one coupon a buyer holds: its source, type and scope, face value and threshold,
 * status, the times it was got, used, starts and ends, and a usability flag for checkout. Every
 * value is a plain field, so nothing here compares reachAmount with an order total or the time
 * window with the clock. isCanUse is stored, not computed from the other fields.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiCouponsModel implements EntityObject{

    private int id;

    private int buyerId;//买家id

    /**
     * couponSource is a String even though its listed values are numbers, so it must be compared
     * as text, for example "1" rather than 1.
     */
    private String couponSource;//优惠券来源：（
// 1：促销活动, 2：注册赠送, 3：邀请注册,4: 领取优惠券, 5：优惠券发放, 6:功能型优惠券获得, 7：好评,8：关联商家,9线下分销商,10员工分销商”）

    private int couponSourceId;//优惠券来源id,当来源为活动时为活动id

    private String couponSourceSn;//优惠券来源编号

    /**
     * couponType is an int while couponSource is a String, so code that checks both compares them
     * in different ways.
     */
    private int couponType;//优惠券类型（1：购物券, 2：品类券,3：购物券(优扣券),4：品类券(优扣券),5：功能型优惠券）

    private String couponSn;//优惠券编号

    /**
     * Because this is an int, the "empty" case for shopping coupons shows up as 0 rather than
     * null.
     */
    private int releaseShopId;//发布优惠券商家id,当为购物券时为空

    private String couponScope;//优惠券作用范围

    /**
     * Amounts are doubles, so sums are inexact: 0.1 + 0.2 gives 0.30000000000000004, which matters
     * when a total is compared with reachAmount at its exact value.
     */
    private double couponAmount;//优惠券面值金额

    private double reachAmount;//门槛金额

    private int availablePaltform;

    /**
     * couponStatus is a bare int with no listed values here; its meaning comes from whoever fills
     * the model.
     */
    private int couponStatus;//优惠券状态

    /**
     * The four time fields are longs with no unit stated in this class; they default to 0 when
     * never set.
     */
    private long getTime;//获得时间

    private long consumeTime;//消费时间

    private int relatedOrderId;//关联订单id

    /**
     * effectTime and expireTime bound the validity window, but nothing in this class checks the
     * current time against them.
     */
    private long effectTime;//优惠券活动生效开始时间

    private long expireTime;//优惠券活动过期结束时间

    /**
     * count is a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String count;//可使用的状态数量

    /**
     * Defaults to false, so a coupon reads as unusable at checkout unless setIsCanUse(true) has
     * been called.
     */
    private boolean isCanUse;//标记该优惠券是否可以在结算时使用

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public int getCouponSourceId() {
        return couponSourceId;
    }

    public void setCouponSourceId(int couponSourceId) {
        this.couponSourceId = couponSourceId;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public String getCouponSourceSn() {
        return couponSourceSn;
    }

    public void setCouponSourceSn(String couponSourceSn) {
        this.couponSourceSn = couponSourceSn;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }


    public int getReleaseShopId() {
        return releaseShopId;
    }

    public void setReleaseShopId(int releaseShopId) {
        this.releaseShopId = releaseShopId;
    }


    public String getCouponScope() {
        return couponScope;
    }

    public void setCouponScope(String couponScope) {
        this.couponScope = couponScope;
    }


    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getReachAmount() {
        return reachAmount;
    }

    public void setReachAmount(double reachAmount) {
        this.reachAmount = reachAmount;
    }


    public int getAvailablePaltform() {
        return availablePaltform;
    }

    public void setAvailablePaltform(int availablePaltform) {
        this.availablePaltform = availablePaltform;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    /**
     * Returns the getTime field; the doubled "get" in the accessor name comes from the field's own
     * name.
     */
    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public long getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getRelatedOrderId() {
        return relatedOrderId;
    }

    public void setRelatedOrderId(int relatedOrderId) {
        this.relatedOrderId = relatedOrderId;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isCanUse() {
        return isCanUse;
    }

    public void setIsCanUse(boolean isCanUse) {
        this.isCanUse = isCanUse;
    }
}
