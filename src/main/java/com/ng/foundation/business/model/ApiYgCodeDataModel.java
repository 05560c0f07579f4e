/*
 * Holds an int effectCount and two strings, winNumbers and remainNumber, read and written without
 * checks.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiYgCodeDataModel implements EntityObject {

   private int effectCount;
   private String winNumbers;
   /**
    * remainNumber is held as a String, so any numeric use needs parsing; effectCount, an int,
    * reads 0 when unset.
    */
   private String remainNumber;

    public int getEffectCount() {
        return effectCount;
    }

    public void setEffectCount(int effectCount) {
        this.effectCount = effectCount;
    }

    public String getWinNumbers() {
        return winNumbers;
    }

    public void setWinNumbers(String winNumbers) {
        this.winNumbers = winNumbers;
    }
    public String getRemainNumber() {
        return remainNumber;
    }

    public void setRemainNumber(String remainNumber) {
        this.remainNumber = remainNumber;
    }

}
