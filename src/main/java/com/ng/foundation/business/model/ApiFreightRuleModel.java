/*
 * Data holder for the freight rule of one shipping type: its id and name, one default
 * ApiFreightCalcSetting and a list of further settings, with accessors only.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

/**
 * 一种运送方式的运费规则：按地区的设置和默认设置
 */
public class ApiFreightRuleModel implements EntityObject {

    private int shippingTypeId;
    private String shippingTypeName;
    /**
     * defaultCalcSetting is a single object, separate from the calcSetting list; both stay null
     * until set.
     */
    private ApiFreightCalcSetting defaultCalcSetting;
    private List<ApiFreightCalcSetting> calcSetting;

    public int getShippingTypeId() {
        return shippingTypeId;
    }

    public void setShippingTypeId(int shippingTypeId) {
        this.shippingTypeId = shippingTypeId;
    }

    public String getShippingTypeName() {
        return shippingTypeName;
    }

    public void setShippingTypeName(String shippingTypeName) {
        this.shippingTypeName = shippingTypeName;
    }

    public ApiFreightCalcSetting getDefaultCalcSetting() {
        return defaultCalcSetting;
    }

    public void setDefaultCalcSetting(ApiFreightCalcSetting defaultCalcSetting) {
        this.defaultCalcSetting = defaultCalcSetting;
    }

    /**
     * Returns the stored list reference, so edits made through it change this rule.
     */
    public List<ApiFreightCalcSetting> getCalcSetting() {
        return calcSetting;
    }

    public void setCalcSetting(List<ApiFreightCalcSetting> calcSetting) {
        this.calcSetting = calcSetting;
    }
}
