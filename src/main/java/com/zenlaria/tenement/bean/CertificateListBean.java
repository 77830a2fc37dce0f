/*
 * Gson target for a reply whose data is a list of entries, each holding only cardname.
 */
package com.zenlaria.tenement.bean;

import java.util.List;

public class CertificateListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cardname;

        public String getCardname() {
            return cardname;
        }
    }
}
