/*
 * Pairs the BaseModel envelope with one IndexMenuItem payload in data, which is null until set.
 */
package com.ng.foundation.business.model;

/**
 * @Description 首页
 */
public class IndexMenuModel extends BaseModel {

    private IndexMenuItem data;

    public IndexMenuItem getData() {
        return data;
    }

    public void setData(IndexMenuItem data) {
        this.data = data;
    }
}
