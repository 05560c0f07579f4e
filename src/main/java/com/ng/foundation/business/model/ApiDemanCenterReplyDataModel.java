/*
 * One reply entry holding comment text and an insertion time, both as Strings. The time is not
 * parsed here, so sorting replies by it compares text unless the reader converts it.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiDemanCenterReplyDataModel implements EntityObject{

    private String comments;

    private String insertTime;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
}
