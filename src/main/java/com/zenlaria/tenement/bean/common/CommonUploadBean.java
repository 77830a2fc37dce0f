/*
 * Reads only the numeric id inside the reply's data; getData is null when the reply has no data.
 */
package com.zenlaria.tenement.bean.common;

public class CommonUploadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
