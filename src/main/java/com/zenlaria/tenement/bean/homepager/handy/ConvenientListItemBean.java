/*
 * One list entry filled by Gson: a numeric id plus image, classify, title and address strings,
 * each null when absent.
 */
package com.zenlaria.tenement.bean.homepager.handy;

public class ConvenientListItemBean {
    private int id;
    private String image;
    private String classify;
    private String title;
    private String address;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getClassify() {
        return classify;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
