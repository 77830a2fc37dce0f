/*
 * One list entry filled by Gson: a numeric id plus image, title, address and apply_end_time
 * strings. The time stays as the reply's text and is not parsed into a date.
 */
package com.zenlaria.tenement.bean.homepager.community;

public class ActivityItemsListBean {
    private int id;
    private String image;
    private String title;
    private String address;
    private String apply_end_time;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getApply_end_time() {
        return apply_end_time;
    }
}
