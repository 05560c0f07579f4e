/*
 * One entry inside a home page block: titles, the image in content, a link with its type and
 * parameters, extra JSON in otherParam, and the ad size and column span.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 首页区块的条目：图片 content，linkType 1 网页，2 页面类名，linkParam 为 k1=v1,k2=v2
 */
public class IndexCategoryItem implements EntityObject {

    private String title;
    private String subTitle;
    private String content;
    private String link;
    private int linkType;
    /**
     * One comma-separated string of key=value pairs; for example "id=12,type=3" splits on commas
     * into id=12 and type=3. This class does not parse it.
     */
    private String linkParam;
    /**
     * For goods blocks this JSON maps onto IndexGoodsModel.
     */
    private String otherParam;
    /**
     * Image width and height as ints; both default to 0 when absent, so a ratio built from them
     * needs a zero check.
     */
    private int adWidth;
    private int adHeight;
    private int colSpan;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getColSpan() {
        return colSpan;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }
}
