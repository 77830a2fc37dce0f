/*
 * Holds one decoration application's detail reply in a single data object. Besides the fields of a
 * list entry, it adds the company name, the type name, and a review time and reason. Every field
 * is a string with a getter and no setter.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class DecorateApplicationFormDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String company_name;
        private String type_icon;
        private String type_name;
        private String state;
        private String start_date;
        private String end_date;
        private String create_time;
        /**
         * Review time and reason are plain strings; nothing here checks them against state.
         */
        private String review_time;
        private String review_reason;

        public String getId() {
            return id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getType_icon() {
            return type_icon;
        }

        public String getType_name() {
            return type_name;
        }

        public String getState() {
            return state;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReview_time() {
            return review_time;
        }

        public String getReview_reason() {
            return review_reason;
        }
    }
}
