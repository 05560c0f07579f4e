/*
 * One carousel page: the image address to show plus the data object behind it, which stays
 * Serializable through EntityObject.
 */
package com.ng.foundation.entity;

/**
 * 轮播的一页：图片地址及其原始数据
 */
public class CycleObject {

    private String url;
    private EntityObject data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EntityObject getData() {
        return data;
    }

    public void setData(EntityObject data) {
        this.data = data;
    }
}
