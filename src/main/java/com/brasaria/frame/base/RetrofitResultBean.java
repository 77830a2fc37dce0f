/*
 * Generic reply holder that Gson fills with code, message and a payload of type T.
 */
package com.brasaria.frame.base;

/**
 * The reply envelope of the server: code 200 means success, message explains a failure.
 */
public class RetrofitResultBean<T> {
    private int code;
    private String message;
    /**
     * When Gson is given only the raw class, T is lost and data comes back as a generic map or
     * list instead of the intended type.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RetrofitResultBean{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
