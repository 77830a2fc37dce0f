/*
 * Mutable reply wrapper for a version check: an int code, a message and an UploadBean holding the
 * offered version; plain getters and setters.
 */
package com.zenlaria.tenement.bean.upload;

public class AppUploadBean {
    private int code;
    private String message;
    private UploadBean data;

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

    public UploadBean getData() {
        return data;
    }

    public void setData(UploadBean data) {
        this.data = data;
    }
}
