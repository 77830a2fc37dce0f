/*
 * Holds bluetooth_code from the reply's data object; getData is null when the reply has no data.
 */
package com.zenlaria.tenement.bean.entrance;

public class OpeningBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bluetooth_code;

        public String getBluetooth_code() {
            return bluetooth_code;
        }
    }
}
