/*
 * Describes an activity action as a type code, a target class and an optional request code. The
 * TYPE_ constants are the type values, and REQUEST_CODE_SERVICE is a separate request-code value.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class IntentEvent extends NgEvent {

    public static final int TYPE_FINISH_EVENT = 0X01;

    public static final int TYPE_JUMP_EVENT = 0X02;

    public static final int REQUEST_CODE_SERVICE = 0X03;

    private int type;//ACTIVITY事件类型
    private int requestCode;//请求码
    private Class clazz;//需要跳转的ACTIVITY



    /**
     * Leaves requestCode at its default of 0, so a receiver cannot tell this apart from an
     * explicit request code of 0.
     */
    public IntentEvent(int mType,Class mClazz){
        this.type = mType;
        this.clazz = mClazz;
    }

    /**
     * Use this form when the jump needs a request code, for example IntentEvent(TYPE_JUMP_EVENT,
     * cls, REQUEST_CODE_SERVICE), which sets requestCode to 3.
     */
    public IntentEvent(int mType,Class mClazz,int mRequestCode){
        this.type = mType;
        this.clazz = mClazz;
        this.requestCode = mRequestCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
