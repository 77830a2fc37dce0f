/*
 * Read-only pair of an int code and a data string, neither assigned in the class.
 */
package com.zenlaria.tenement.bean.login;

public class UserRuleBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
