/*
 * Mutable request body for a repair report: uid, room id, content text, an is_advice flag, an
 * image value and a type id. Every field, the flag and the ids included, is a String, so they all
 * travel as text; setters store them unchecked and unset fields read as null.
 */
package com.zenlaria.tenement.bean.request;

public class RepairPostBean {
    private String uid;
    private String room_id;
    private String content;
    private String is_advice;
    private String image;
    private String type_id;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_advice() {
        return is_advice;
    }

    public void setIs_advice(String is_advice) {
        this.is_advice = is_advice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
