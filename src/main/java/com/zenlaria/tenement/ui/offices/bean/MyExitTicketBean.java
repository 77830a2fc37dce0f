/*
 * Holds a list reply of exit tickets, each with an id, state, room id, a goods_list kept as one
 * string, and a date.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class MyExitTicketBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String state;
        private String room_id;
        /**
         * goods_list is a single string here, while ReleasePassBean holds its goods as a list of
         * objects.
         */
        private String goods_list;
        private String date;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getGoods_list() {
            return goods_list;
        }

        public String getDate() {
            return date;
        }
    }
}
