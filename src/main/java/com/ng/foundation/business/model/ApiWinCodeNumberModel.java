/*
 * Extends BaseModel; data is a list of ApiWinCodeNumberDataModel entries, each pairing an
 * insertTime with winNumbers.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiWinCodeNumberModel extends BaseModel {

    private List<ApiWinCodeNumberDataModel> data;

    public List<ApiWinCodeNumberDataModel> getData() {
        return data;
    }

    public void setData(List<ApiWinCodeNumberDataModel> data) {
        this.data = data;
    }
}
