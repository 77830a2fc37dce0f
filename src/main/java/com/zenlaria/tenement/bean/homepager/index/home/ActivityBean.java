/*
 * Flat record for one activity entry: a numeric id, the type as text, a title, an image reference
 * and a creation time kept as an unparsed string.
 */
package com.zenlaria.tenement.bean.homepager.index.home;

public class ActivityBean {
    private int id;
    private String type;
    private String title;
    private String image;
    private String created_at;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }
}
