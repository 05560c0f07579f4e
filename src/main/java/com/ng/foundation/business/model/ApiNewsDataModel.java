/*
 * Data holder for one news item: String id, title and digest plus releaseTime as a long, with
 * plain accessors.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 资讯
 */
public class ApiNewsDataModel implements EntityObject {

    private String id;
    private String title;
    private String digest;//摘要
    /**
     * releaseTime reads 0 when absent and is returned as the raw long, leaving formatting to the
     * caller.
     */
    private long releaseTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }
}
