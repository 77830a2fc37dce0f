/*
 * Describes one tool entry: id, title, image, an int status and an external link; when unset,
 * status reads as 0 and the link as null.
 */
package com.zenlaria.tenement.bean.homepager.index.home;

public class ToolsListBean {
    private int id;
    private String title;
    private String image;
    private int status;
    private String external_link;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public String getExternal_link() {
        return external_link;
    }
}
