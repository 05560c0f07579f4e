/*
 * Result of saving a requirement: success status comes from BaseModel and data carries the saved
 * record's id.
 */
package com.ng.foundation.business.model;

/**
 * 发布或修改需求的结果：data 为需求的 id
 */
public class ApiReqarticleSaveModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
