/*
 * Carries a goods category id and a sort key, both Strings given to the constructor. Unlike
 * SearchGoodsEvent it has no price, brand or attribute fields and no no-argument constructor, so
 * both values must be supplied at creation.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class YgSearchEvent extends NgEvent{
    /**
     * 商品分类
     */
    private String yunGouGoodsCatId;
    /**
     * 排序关键字
     */
    private String sortKey;


    public YgSearchEvent(String mYunGouGoodsCatId,String mSortKey){
        this.yunGouGoodsCatId = mYunGouGoodsCatId;
        this.sortKey = mSortKey;
    }


    public String getYunGouGoodsCatId() {
        return yunGouGoodsCatId;
    }

    public void setYunGouGoodsCatId(String yunGouGoodsCatId) {
        this.yunGouGoodsCatId = yunGouGoodsCatId;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
