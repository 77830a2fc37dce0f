/*
 * Request body pairing a uid with a room_id, both strings; plain getters and setters, and unset
 * values read as null.
 */
package com.zenlaria.tenement.bean.request;

public class SetDefaultRoomBean {
    private String uid;
    private String room_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
