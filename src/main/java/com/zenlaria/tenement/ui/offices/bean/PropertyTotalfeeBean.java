/*
 * Holds a reply with one data object whose only field is a total_fee string.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class PropertyTotalfeeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_fee;

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
