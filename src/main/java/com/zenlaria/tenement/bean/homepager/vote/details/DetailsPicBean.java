/*
 * Mutable holder for a picture URL string plus two int fields, w and h, which stay 0 until their
 * setters are called.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

public class DetailsPicBean {
    private String picUrl;
    private int w;
    private int h;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
