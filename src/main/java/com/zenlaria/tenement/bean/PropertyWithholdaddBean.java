/*
 * Gson target holding one data object of strings; getData is null when the reply has no data.
 */
package com.zenlaria.tenement.bean;

import java.io.Serializable;

public class PropertyWithholdaddBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only this inner class is Serializable, so pass DataBean, not the outer bean, through an
     * Intent or Bundle.
     */
    public static class DataBean implements Serializable {
        private String oid;
        private String withhold_id;
        private String bank_account;
        private String room_info;
        private String username;
        private String mobile;

        public String getOid() {
            return oid;
        }

        public String getWithhold_id() {
            return withhold_id;
        }

        public String getBank_account() {
            return bank_account;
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
    }
}
