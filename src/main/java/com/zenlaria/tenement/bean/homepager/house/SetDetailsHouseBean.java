/*
 * Wraps a single project reference, an int id and a name, in a data block; an unset id reads as 0.
 */
package com.zenlaria.tenement.bean.homepager.house;

public class SetDetailsHouseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int project_id;
        private String project_name;

        public int getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }
    }
}
