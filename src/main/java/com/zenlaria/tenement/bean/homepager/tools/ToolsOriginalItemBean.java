/*
 * One tool item with an int id, a title, an image and a group_title string that names the group
 * the item belongs to.
 */
package com.zenlaria.tenement.bean.homepager.tools;

public class ToolsOriginalItemBean {
    private int id;
    private String title;
    private String image;
    private String group_title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getGroup_title() {
        return group_title;
    }
}
