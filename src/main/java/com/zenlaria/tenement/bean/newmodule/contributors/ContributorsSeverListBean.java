/*
 * Read-only list entry with an int id and strings for image, title, content and price; price is
 * text, so no currency math happens here.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

public class ContributorsSeverListBean {
    private int id;
    private String image;
    private String title;
    private String content;
    private String price;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }
}
