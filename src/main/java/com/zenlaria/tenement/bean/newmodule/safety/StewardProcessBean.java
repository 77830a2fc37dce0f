/*
 * Holds one steward process entry with an id, an int status, a status_str label, room_info and a
 * description.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

public class StewardProcessBean {
    private int id;
    private int status;
    /**
     * A long, so an unset value reads as 0, while SetStewardProcessBean holds the same field as a
     * String.
     */
    private long completed_time;
    private String status_str;
    private String room_info;
    private String description;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getCompleted_time() {
        return completed_time;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getRoom_info() {
        return room_info;
    }

    public String getDescription() {
        return description;
    }
}
