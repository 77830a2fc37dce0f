/*
 * Holds an upload reply as a list of entries, each carrying only an id string.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class ImgUploadBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
