/*
 * Reads the qrcode string from the reply's data object; getData is null when data is missing, so
 * check it before calling getQrcode.
 */
package com.zenlaria.tenement.bean.entrance;

public class MyQrCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}
