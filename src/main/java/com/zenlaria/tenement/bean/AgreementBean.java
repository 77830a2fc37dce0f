/*
 * Gson target for a reply whose data is a list of entries, each holding only text.
 */
package com.zenlaria.tenement.bean;

import java.util.List;

public class AgreementBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
