/*
 * Read-only login response: an int code and a DataBean whose fields hold uid, token and profile
 * strings.
 */
package com.zenlaria.tenement.bean.login;

public class LoginBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String token;
        private String mobile;
        private String username;
        private String nickname;
        private String sex;
        private String birthday;
        private String avatar;
        private String service_tel;
        private String company_name;

        /**
         * Only uid has a getter; the other fields cannot be read through this class.
         */
        public String getUid() {
            return uid;
        }
    }
}
