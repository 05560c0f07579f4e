/*
 * Data holder wrapping a single goodsImage String; ApiGoodsModel keeps a list of these in
 * goodImages.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 商品图片
 */
public class ApiGoodsImgModel implements EntityObject {

    private String goodsImage;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
}
