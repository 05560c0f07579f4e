/*
 * Holds one value entry with two int fields, vid and zs, and three strings, valias, vimg and vn,
 * all passed through plain accessors.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiSpecConfigModelV implements EntityObject {


    private String valias;
    /**
     * vid and zs are ints and read 0 when never set, while the three String fields read null.
     */
    private int vid;
    private String vimg;
    private String vn;
    private int zs;

    public int getZs() {
        return zs;
    }

    public void setZs(int zs) {
        this.zs = zs;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getValias() {
        return valias;
    }

    public void setValias(String valias) {
        this.valias = valias;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }
}
