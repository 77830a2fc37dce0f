/*
 * Mutable request body for adding a member to a room: the asking uid, the int room id, the
 * member's name, mobile and ID card number, an int type and an expiry time string. Every field has
 * a plain getter and setter with no checks, so unset strings stay null and unset ints stay 0.
 */
package com.zenlaria.tenement.bean.request;

public class AddMemberBean {
    private String uid;
    private int room_id;
    private String username;
    private String mobile;
    private String id_card;
    private int type;
    private String expire_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
