/*
 * Common status part of the response models; ResourceUtils parses JSON into a subclass of this
 * type and hands the result to listeners.
 */
package com.ng.foundation.business.model;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 1000 为成功，msg 为提示信息
 */
public class BaseModel implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
