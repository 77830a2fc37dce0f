/*
 * Holds one notice: id, title, content, creation time and image, all strings with getters only.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class NoticeInfo {
    private String id;
    private String title;
    private String content;
    private String create_time;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }
}
