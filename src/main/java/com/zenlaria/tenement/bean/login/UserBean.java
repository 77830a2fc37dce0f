/*
 * Read-only user profile record: uid, sex, status and integral are ints, while mobile, the two
 * names, birthday, avatar and service phone are strings.
 */
package com.zenlaria.tenement.bean.login;

public class UserBean {
    /**
     * Here uid is an int, whereas LoginBean.DataBean keeps uid as a String, so comparing the two
     * needs a conversion.
     */
    private int uid;
    private String mobile;
    private String username;
    private String nickname;
    private int sex;
    private String birthday;
    private String avatar;
    private int status;
    private int integral;
    private String service_tel;

    public int getUid() {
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

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public int getIntegral() {
        return integral;
    }

    public String getService_tel() {
        return service_tel;
    }
}
