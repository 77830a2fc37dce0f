/*
 * Holds one step of a flow as three strings, title, times and desc, read through getters only.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

public class ScheduleFlowBean {
    private String title;
    private String times;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getTimes() {
        return times;
    }

    public String getDesc() {
        return desc;
    }
}
