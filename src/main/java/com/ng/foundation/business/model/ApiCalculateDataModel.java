/*
 * Groups a wrapper of purchase records, a winning record and the last purchase time. lastBuyTime
 * is kept as a String, so any parsing or time comparison is left to the reader.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiCalculateDataModel implements EntityObject{

    /**
     * Reaching the records takes two steps, getBuyRecordLimit105().getData(), and either step
     * returns null if that field was never set.
     */
    private ApiBuyRecordLimit105DataModel buyRecordLimit105;//中奖购买信息

    private ApiYgWincodeDataModel winRecord;//中奖信息

    private String lastBuyTime;//最新购买时间

    public ApiBuyRecordLimit105DataModel getBuyRecordLimit105() {
        return buyRecordLimit105;
    }

    public void setBuyRecordLimit105(ApiBuyRecordLimit105DataModel buyRecordLimit105) {
        this.buyRecordLimit105 = buyRecordLimit105;
    }

    public ApiYgWincodeDataModel getWinRecord() {
        return winRecord;
    }

    public void setWinRecord(ApiYgWincodeDataModel winRecord) {
        this.winRecord = winRecord;
    }

    public String getLastBuyTime() {
        return lastBuyTime;
    }

    public void setLastBuyTime(String lastBuyTime) {
        this.lastBuyTime = lastBuyTime;
    }
}
