/*
 * Gson target pairing a numeric id with a title string.
 */
package com.zenlaria.tenement.bean.homepager.handy;

public class HandyClassifyBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
