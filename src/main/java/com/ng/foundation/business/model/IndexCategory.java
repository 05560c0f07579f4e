/*
 * One home page block: its layout kind in dataType, an optional title with image and link, the
 * link type and parameters, a column count and height, and the items it shows in data.
 */
package com.ng.foundation.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页区块：dataType 1 轮播，2 单图，4/6 商品，5 菜单；linkType 1 网页，2 页面类名
 */
public class IndexCategory implements Serializable {

    private int dataType;
    private String title;
    private String titleUrl;
    private String titleLink;
    /**
     * Uses the same link type numbering as IndexCategoryItem, 1 for a web page and 2 for a page
     * class name.
     */
    private int linkType;
    private String linkParam;
    /**
     * column and height are plain ints that default to 0 when the response omits them, so layout
     * code has to handle a zero column count before dividing by it.
     */
    private int column;
    private int height;
    private List<IndexCategoryItem> data;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkParam() {
        return linkParam;
    }

    public void setLinkParam(String linkParam) {
        this.linkParam = linkParam;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<IndexCategoryItem> getData() {
        return data;
    }

    public void setData(List<IndexCategoryItem> data) {
        this.data = data;
    }
}
