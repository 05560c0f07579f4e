/*
 * Holds two strings, insertTime and winNumbers, passed through plain accessors.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiWinCodeNumberDataModel implements EntityObject {

    /**
     * insertTime is text, not a numeric timestamp, so sorting or comparing it needs parsing first.
     */
    private String insertTime;
    private String winNumbers;

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getWinNumbers() {
        return winNumbers;
    }

    public void setWinNumbers(String winNumbers) {
        this.winNumbers = winNumbers;
    }
}
