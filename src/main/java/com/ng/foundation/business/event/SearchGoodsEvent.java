/*
 * Bundles goods-search criteria as Strings: sort key and type, price range, brand, attribute and
 * shop category ids. The three-argument constructor sets only the sort and price fields, so
 * brandId, attrId and shopCatId stay null until their setters run.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class SearchGoodsEvent extends NgEvent{

    /**
     * 排序字段
     */
    private String sortKey;
    /**
     * 排序类型 1: 升序,2: 降序
     */
    private String sortType;
    /**
     * 价格区间
     */
    private String priceScope;
    /**
     * 品牌Id
     */
    private String brandId;

    /**
     * 属性Id
     */
    private String attrId;
    /**
     * 商品分类
     */

    private String shopCatId;


    /**
     * Leaves all six criteria null; callers then set only the ones they need.
     */
    public SearchGoodsEvent(){
        super();
    }
    /**
     * Sets only sortKey, sortType and priceScope. sortType is passed as the text "1" or "2", not
     * as an int, so receivers must compare it as a String.
     */
    public SearchGoodsEvent(String mSortKey,String mSortType,String mPriceScope){
        this.sortKey = mSortKey;
        this.sortType = mSortType;
        this.priceScope = mPriceScope;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getPriceScope() {
        return priceScope;
    }

    public void setPriceScope(String priceScope) {
        this.priceScope = priceScope;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getShopCatId() {
        return shopCatId;
    }

    public void setShopCatId(String shopCatId) {
        this.shopCatId = shopCatId;
    }
}
