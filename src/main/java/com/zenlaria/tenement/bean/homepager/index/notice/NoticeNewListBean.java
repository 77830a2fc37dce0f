/*
 * Flat notice list item with an int id plus title, creation time and content as text; nothing here
 * parses the time.
 */
package com.zenlaria.tenement.bean.homepager.index.notice;

public class NoticeNewListBean {
    private int id;
    private String title;
    private String create_time;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
