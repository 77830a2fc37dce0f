/*
 * Holds a room's name, room_id and room_info strings, read only through getters; TextBean can
 * carry the same trio.
 */
package com.zenlaria.tenement.bean.project;

public class RoomBean {
    private String name;
    private String room_id;
    private String room_info;

    public String getName() {
        return name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_info() {
        return room_info;
    }
}
