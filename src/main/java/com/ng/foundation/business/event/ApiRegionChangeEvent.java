/*
 * Holds a region type and a list of ApiRegionUnit entries; it has no constructor with arguments
 * and does not extend NgEvent, so the fields stay 0 and null until their setters are called.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.business.model.ApiRegionUnit;

import java.util.List;

public class ApiRegionChangeEvent {

    private int regionType;//区域类型

    private List<ApiRegionUnit> units;//区域信息

    public int getRegionType() {
        return regionType;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public List<ApiRegionUnit> getUnits() {
        return units;
    }

    public void setUnits(List<ApiRegionUnit> units) {
        this.units = units;
    }
}
