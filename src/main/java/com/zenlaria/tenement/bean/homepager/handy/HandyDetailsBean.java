/*
 * Gson target for one data object of strings; getData is null when the reply has no data.
 */
package com.zenlaria.tenement.bean.homepager.handy;

public class HandyDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String tel;
        private String address;
        /**
         * lat and lng are strings. Double.parseDouble throws on null or non-numeric text, so check
         * them before converting.
         */
        private String lat;
        private String lng;
        private String content;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
