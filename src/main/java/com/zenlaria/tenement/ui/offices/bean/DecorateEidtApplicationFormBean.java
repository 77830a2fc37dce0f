/*
 * Holds the reply used to fill a decoration application for editing. It is one data object with
 * the type id, place, contact name and mobile, a num field, start and end dates and times kept
 * apart, content, remark, and a list of images, each an id with a url.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class DecorateEidtApplicationFormBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type_id;
        private String place;
        private String name;
        private String mobile;
        private String num;
        private String start_date;
        private String end_date;
        /**
         * Times are strings kept apart from the dates, so joining a date with its time is left to
         * the reader.
         */
        private String start_time;
        private String end_time;
        private String content;
        private String remark;
        /**
         * Each image pairs an id with a url; the list stays null unless the reply fills it.
         */
        private List<ImageBean> image;

        public String getType_id() {
            return type_id;
        }

        public String getPlace() {
            return place;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNum() {
            return num;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public static class ImageBean {
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
