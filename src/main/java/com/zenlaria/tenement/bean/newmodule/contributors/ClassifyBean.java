/*
 * Read-only pair of an int cid and a title string.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

public class ClassifyBean {
    private int cid;
    private String title;

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }
}
