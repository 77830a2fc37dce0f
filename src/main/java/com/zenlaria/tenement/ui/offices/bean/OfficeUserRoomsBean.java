/*
 * Holds a list reply of rooms, each with a name, a room id and a project id, all as strings.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class OfficeUserRoomsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String room_id;
        private String project_id;

        public String getName() {
            return name;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getProject_id() {
            return project_id;
        }
    }
}
