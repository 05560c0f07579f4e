/*
 * Wraps an Android Intent, given to the constructor and replaceable by setData, so the Intent can
 * be passed along as an NgEvent.
 */
package com.ng.foundation.business.event;

import android.content.Intent;

import com.ng.foundation.event.NgEvent;

public class IntentCallBackEvent extends NgEvent {

    private Intent data;

    public IntentCallBackEvent(Intent mData) {
        this.data = mData;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
