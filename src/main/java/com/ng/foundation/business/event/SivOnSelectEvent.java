/*
 * Carries a String type and an int mZs given to the constructor. The accessors are named getmType
 * and getmZs, so bean-style property names derived from them are mType and mZs.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class SivOnSelectEvent extends NgEvent {

    private String mType;
    private int mZs;

    public SivOnSelectEvent(String type, int zs) {
        this.mType = type;
        this.mZs = zs;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public int getmZs() {
        return mZs;
    }

    public void setmZs(int mZs) {
        this.mZs = mZs;
    }
}
