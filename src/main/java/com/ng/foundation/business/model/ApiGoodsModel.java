/*
 * Data holder for one product's details: ids, shop and brand names, images, prices and stock as
 * text, and lists of images, props, SKUs and spec configs; it has getters and setters only and
 * does no lookup between them.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 商品
 */
public class ApiGoodsModel implements EntityObject {

    /**
     * id and shopId are ints that read 0 until set, unlike ApiBrandModel's String ids.
     */
    private int id;
    private int shopId;
    private String shopName;
    private String goodsName;
    private String goodsSubtitle;
    private String brandName;
    /**
     * listImage and mainImage are two separate image fields beside the goodImages list; none is
     * derived from another.
     */
    private String listImage;
    private String mainImage;
    /**
     * price, marketPrice and stock are Strings, so they must be parsed before arithmetic or a
     * stock check.
     */
    private String price;
    private String marketPrice;
    private String stock;
    /**
     * The field is named goodImages, so its accessors are getGoodImages and setGoodImages.
     */
    private List<ApiGoodsImgModel> goodImages;
    private List<ApiPvModel> props;
    /**
     * skus and specConfigs are independent lists; matching a spec selection to a SKU is not done
     * in this class.
     */
    private List<ApiSkuModel> skus;
    private List<ApiSpecConfigModel> specConfigs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSubtitle() {
        return goodsSubtitle;
    }

    public void setGoodsSubtitle(String goodsSubtitle) {
        this.goodsSubtitle = goodsSubtitle;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * Each list getter returns the stored reference, which is null until its setter runs.
     */
    public List<ApiGoodsImgModel> getGoodImages() {
        return goodImages;
    }

    public void setGoodImages(List<ApiGoodsImgModel> goodImages) {
        this.goodImages = goodImages;
    }

    public List<ApiPvModel> getProps() {
        return props;
    }

    public void setProps(List<ApiPvModel> props) {
        this.props = props;
    }

    public List<ApiSkuModel> getSkus() {
        return skus;
    }

    /**
     * Replaces the whole list; there is no merge with the previous one.
     */
    public void setSkus(List<ApiSkuModel> skus) {
        this.skus = skus;
    }

    public List<ApiSpecConfigModel> getSpecConfigs() {
        return specConfigs;
    }

    public void setSpecConfigs(List<ApiSpecConfigModel> specConfigs) {
        this.specConfigs = specConfigs;
    }
}
