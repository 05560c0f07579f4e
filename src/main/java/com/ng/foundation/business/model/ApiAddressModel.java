/*
 * Plain data holder for one address on the order page, with a getter and setter per field and no
 * logic or validation.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 下单页的收货地址
 */
public class ApiAddressModel implements EntityObject {

    private int id;
    private String consignee;
    /**
     * mobile and tel are separate Strings; each stays null until its setter runs.
     */
    private String mobile;
    private String tel;
    private String address;
    /**
     * regionName is display text only; no region id is held here, unlike ApiDeliveryadressContent,
     * which also has regionId.
     */
    private String regionName;
    /**
     * provinceId is an int, so an unset value reads as 0 rather than null.
     */
    private int provinceId;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
