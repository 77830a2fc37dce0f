/*
 * Holds one announcement's detail reply: a single data object with title, creation time, content
 * and file strings, read through getters only, with no setters.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class AnnouncementDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String create_time;
        private String content;
        private String file;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getFile() {
            return file;
        }
    }
}
