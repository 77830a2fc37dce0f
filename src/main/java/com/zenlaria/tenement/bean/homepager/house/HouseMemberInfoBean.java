/*
 * Holds one house member's record under a data wrapper: username, ID card, mobile, an int type and
 * an expiry time kept as text.
 */
package com.zenlaria.tenement.bean.homepager.house;

public class HouseMemberInfoBean {
    /**
     * Nothing in this class assigns it, so getData() returns null until it is set from outside;
     * check it before reading any member field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String id_card;
        private String mobile;
        private int type;
        private String expire_time;

        public String getUsername() {
            return username;
        }

        public String getId_card() {
            return id_card;
        }

        public String getMobile() {
            return mobile;
        }

        public int getType() {
            return type;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}
