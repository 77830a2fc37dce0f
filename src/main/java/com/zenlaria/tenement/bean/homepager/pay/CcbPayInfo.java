/*
 * Wraps a single payment URL string under a data block; getData() must be non-null before
 * getPay_url() can be read.
 */
package com.zenlaria.tenement.bean.homepager.pay;

public class CcbPayInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_url;

        public String getPay_url() {
            return pay_url;
        }
    }
}
