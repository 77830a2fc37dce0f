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
        private String mobile;
        private String username;
        private String nickname;
        private String sex;
        private String birthday;
        private String avatar;
        private String service_tel;
        private String company_name;

        public String getUid() {
            return uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getService_tel() {
            return service_tel;
        }

        public String getCompany_name() {
            return company_name;
        }
    }
}
