/*
 * Plain data holder for one review entry: buyer identity and display fields, the review text, two
 * integer ratings and a numeric timestamp. Each field has a matching getter and setter, with no
 * validation or conversion.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiEvaluationContentModel implements EntityObject {

    /**
     * Kept as a String, so it is compared by text rather than by number; it stays null until setId
     * is called.
     */
    private String id;
    /**
     * Separate from rating below: the two ints are stored independently, and both read 0 when
     * never set.
     */
    private int orderRating;
    /**
     * avatar and avatarPath are two independent strings; neither setter fills the other.
     */
    private String avatar;
    private String buyerAccount;
    private String buyerId;
    private String specDesc;
    private String reviewContent;
    private int rating;
    private String buyerLevelName;
    private String avatarPath;

    /**
     * A long with no unit conversion here; it reads 0 if never set, so a zero value cannot be told
     * apart from a missing one.
     */
    private long reviewTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderRating() {
        return orderRating;
    }

    public void setOrderRating(int orderRating) {
        this.orderRating = orderRating;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getBuyerLevelName() {
        return buyerLevelName;
    }

    public void setBuyerLevelName(String buyerLevelName) {
        this.buyerLevelName = buyerLevelName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }
}
