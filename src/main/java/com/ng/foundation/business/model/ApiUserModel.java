/*
 * Profile of the signed-in buyer: numeric id, account, password, session token, name, gender,
 * avatar and point balance, all held as plain get/set fields with no validation.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 登录用户的信息
 */
public class ApiUserModel implements EntityObject {

    /**
     * An int, so an absent value reads as 0 rather than null.
     */
    private int buyerId;
    private String buyerAccount;
    private String password;
    /**
     * Stored exactly as received; nothing in this class refreshes or expires it.
     */
    private String token;
    private String fullName;
    private String gender;
    private String avatar;
    /**
     * A whole-number balance with no lower bound check, so any value given, including a negative
     * one, is stored as is.
     */
    private int point;

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
