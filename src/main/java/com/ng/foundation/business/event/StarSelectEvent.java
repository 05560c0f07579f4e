/*
 * Carries two ints, pos and tag, set by the constructor; the class gives neither any meaning or
 * range.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class StarSelectEvent extends NgEvent{

    private int pos;
    private int tag;

    public StarSelectEvent(int mPos,int mTag){
        this.pos = mPos;
        this.tag = mTag;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
