/*
 * Gson target for a reply with a single data object. Gson matches fields by name, so the
 * snake_case field names must stay as the reply's keys, or those fields parse as null.
 */
package com.zenlaria.tenement.bean;

public class CostmanagementBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String bank_account;
        private String bank_name;
        private String room_info;
        private String username;
        private String mobile;
        /**
         * status is kept as a string, so it must be compared as text, not as a number.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getRoom_info() {
            return room_info;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStatus() {
            return status;
        }
    }
}
