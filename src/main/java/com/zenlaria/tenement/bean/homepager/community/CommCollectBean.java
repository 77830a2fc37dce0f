/*
 * Reads the reply's message and the collect_state inside data; the int is 0 when data lacks that
 * key.
 */
package com.zenlaria.tenement.bean.homepager.community;

public class CommCollectBean {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int collect_state;

        public int getCollect_state() {
            return collect_state;
        }
    }
}
