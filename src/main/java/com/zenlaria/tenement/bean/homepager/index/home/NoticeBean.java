/*
 * Minimal notice entry holding only a title string.
 */
package com.zenlaria.tenement.bean.homepager.index.home;

public class NoticeBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
