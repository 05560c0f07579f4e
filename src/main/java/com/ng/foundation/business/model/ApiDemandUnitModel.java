/*
 * Data holder for one demand: text fields for title, subtitle, digest and content, contact fields,
 * its category id and name, counters, releaseTime and an availability flag; accessors only.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 一条需求
 */
public class ApiDemandUnitModel implements EntityObject {

    /**
     * id is a String, like ApiDemandTypeUnit's id.
     */
    private String id;

    private String title;

    private String subtitle;

    private String digest;

    private String content;

    /**
     * Contact name, phone and email are separate Strings; none is checked for format.
     */
    private String contacts;

    private String contactTel;

    private String contactEmail;

    /**
     * reqCatalogId and reqCatalogName correspond by name to ApiDemandTypeUnit's fields; this class
     * does not check that they match an existing category.
     */
    private String reqCatalogId;

    private String reqCatalogName;

    /**
     * clickCount and replyCount are ints kept as received; nothing here increments them.
     */
    private int clickCount;

    private int replyCount;

    /**
     * releaseTime is a long and reads 0 when absent.
     */
    private long releaseTime;

    /**
     * The field keeps the is prefix, so its accessors are isAvailable() and setIsAvailable().
     */
    private boolean isAvailable;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getReqCatalogId() {
        return reqCatalogId;
    }

    public void setReqCatalogId(String reqCatalogId) {
        this.reqCatalogId = reqCatalogId;
    }

    public String getReqCatalogName() {
        return reqCatalogName;
    }

    public void setReqCatalogName(String reqCatalogName) {
        this.reqCatalogName = reqCatalogName;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * No lower bound is enforced, so negative counts are stored as given.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Returns the raw long; formatting is left to the caller.
     */
    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
