/*
 * Holds a list reply of decoration applications. Each entry carries an id, a type title and icon,
 * start and end dates, a creation time and a state, all as strings, so any date arithmetic or
 * state check happens in the code that reads them.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class DecorateApplicationFormBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type_title;
        private String type_icon;
        private String start_date;
        private String end_date;
        private String create_time;
        private String state;

        public String getId() {
            return id;
        }

        public String getType_title() {
            return type_title;
        }

        public String getType_icon() {
            return type_icon;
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

        public String getState() {
            return state;
        }
    }
}
