/*
 * One region node (province, city, district or street) with its id, its own name, the name path
 * from the top level down, and a leaf flag.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 地区（省、市、区、街道）
 */
public class ApiRegionUnit implements EntityObject {

    private String id;
    private String regionName;
    private String namePath;//从上级到本级的名称，以 ">" 分隔
    private int isLeaf;//1 为最后一级

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getNamePath() {
        return namePath;
    }

    public void setNamePath(String namePath) {
        this.namePath = namePath;
    }

    /**
     * Only 1 marks the last level, so the default 0 of an unset field reads as a node that still
     * has children below it.
     */
    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }
}
