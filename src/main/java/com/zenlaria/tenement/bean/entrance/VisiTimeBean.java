/*
 * Pairs a numeric time_id with a time_name string, both filled by Gson.
 */
package com.zenlaria.tenement.bean.entrance;

public class VisiTimeBean {
    private int time_id;
    private String time_name;

    public int getTime_id() {
        return time_id;
    }

    public String getTime_name() {
        return time_name;
    }
}
