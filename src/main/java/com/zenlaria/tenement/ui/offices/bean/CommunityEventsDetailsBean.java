/*
 * Holds one event's detail reply: a single data object with title, creation time and content
 * strings, exposed only through getters.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class CommunityEventsDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String created_at;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
