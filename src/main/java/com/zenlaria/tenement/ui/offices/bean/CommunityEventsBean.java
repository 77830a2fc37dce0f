/*
 * Holds a list reply of community events, each with an id, title, creation time and image, all
 * kept as strings; getData returns the list as stored.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class CommunityEventsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String created_at;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getImage() {
            return image;
        }
    }
}
