/*
 * Data holder for one saved delivery address with contact, region, postcode, ID number and default
 * flag; it has accessors only and validates no field.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 收货地址
 */
public class ApiDeliveryadressContent implements EntityObject {

    /**
     * id, provinceId and regionId are ints that read 0 until set.
     */
    private int id;
    private String consignee;//收货人
    private String mobile;
    private int provinceId;
    private int regionId;//所在地区
    /**
     * regionName is kept next to regionId; nothing here keeps the two in step.
     */
    private String regionName;
    private String address;//详细地址
    private String postcode;
    /**
     * Kept as a String, so its characters are stored exactly as given.
     */
    private String idCardNo;
    /**
     * The field keeps the is prefix; its accessors are isDefault() and setIsDefault(), not
     * setDefault().
     */
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Sets only this object's flag; clearing the default on other addresses is up to the caller.
     */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
