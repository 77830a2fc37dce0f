/*
 * Read-only reply holding a message and a nested data object with an int state; with no setters,
 * values come only from whatever fills the private fields.
 */
package com.zenlaria.tenement.bean.rent;

public class HouseToggleStatusBean {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
