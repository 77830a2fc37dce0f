/*
 * Holds a list reply of rooms, each with a room id, project id, room info, type_str, and an
 * occupant name and mobile, all as strings. A field that is never set stays null, and its getter
 * returns that null.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class RentalHousingListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String room_id;
        private String project_id;
        private String room_info;
        private String type_str;
        private String username;
        private String mobile;

        public String getRoom_id() {
            return room_id;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getRoom_info() {
            return room_info;
        }

        public String getType_str() {
            return type_str;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
