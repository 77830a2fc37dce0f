/*
 * Wraps a data list of DataBean entries, each holding an id, a label_name and a status string;
 * PeopleListFrtBean's constructor takes the same three values with a Fragment added.
 */
package com.zenlaria.tenement.bean.newmodule.people;

import java.util.List;

public class PeopleListNewBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String label_name;
        private String status;

        public String getId() {
            return id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
