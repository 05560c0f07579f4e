/*
 * Wraps a list of ApiDemanCenterReplyDataModel replies in data; unlike the BaseModel list
 * wrappers, it implements EntityObject directly.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

import java.util.List;

public class ApiDemanCenterReplyListModel implements EntityObject{

    private List<ApiDemanCenterReplyDataModel> data;

    public List<ApiDemanCenterReplyDataModel> getData() {
        return data;
    }

    public void setData(List<ApiDemanCenterReplyDataModel> data) {
        this.data = data;
    }
}
