package com.zenlaria.tenement.utils.retrofit;

/**
 * The code and message every reply carries; AllCallback passes it to onResultFailed.
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
