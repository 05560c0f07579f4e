/*
 * Holds a win record object, an ApiYgGoodsModel and a separate winRecordNumbers string, each with
 * plain accessors.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiYgDetailDataModel implements EntityObject {

   private ApiYgWincodeDataModel winRecord;
   private ApiYgGoodsModel yunGouGoods;
    /**
     * winRecordNumbers is kept apart from winRecord, and setting either leaves the other
     * unchanged, so the two can disagree or one can be null.
     */
    private String winRecordNumbers;

    public String getWinRecordNumbers() {
        return winRecordNumbers;
    }

    public void setWinRecordNumbers(String winRecordNumbers) {
        this.winRecordNumbers = winRecordNumbers;
    }



    public ApiYgWincodeDataModel getWinRecord() {
        return winRecord;
    }

    public void setWinRecord(ApiYgWincodeDataModel winRecord) {
        this.winRecord = winRecord;
    }

    public ApiYgGoodsModel getYunGouGoods() {
        return yunGouGoods;
    }

    public void setYunGouGoods(ApiYgGoodsModel yunGouGoods) {
        this.yunGouGoods = yunGouGoods;
    }


}
