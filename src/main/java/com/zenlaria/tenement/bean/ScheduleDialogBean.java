/*
 * Mutable holder of two texts, conent and time; both stay null until their setters are called.
 */
package com.zenlaria.tenement.bean;

public class ScheduleDialogBean {
    private String conent;
    private String time;

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
