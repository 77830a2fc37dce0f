/*
 * Read-only share payload whose data object holds an image, a title, a description and a url;
 * there are no setters, and getData returns null until the field is filled.
 */
package com.zenlaria.tenement.bean.rent;

public class ShareBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String description;
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
