/*
 * Carries the user's default room under a data wrapper: room id, room description and service
 * phone. A missing room reads as id 0 with null strings.
 */
package com.zenlaria.tenement.bean.homepager.house;

public class UserDetaultHouseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int room_id;
        private String room_info;
        private String service_phone;

        public int getRoom_id() {
            return room_id;
        }

        public String getRoom_info() {
            return room_info;
        }

        public String getService_phone() {
            return service_phone;
        }
    }
}
