/*
 * Carries an int type and a raw, untyped List of data. Elements come out as Object, so whoever
 * reads getDatas must cast them.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

import java.util.List;

public class ScreenFilterEvent extends NgEvent {

    private int type;
    private List datas;

    public ScreenFilterEvent(int mType, List mDatas) {
        this.type = mType;
        this.datas = mDatas;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }
}
