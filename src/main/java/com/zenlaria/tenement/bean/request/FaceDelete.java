/*
 * Request body naming a face record by int id together with the asking uid; plain getters and
 * setters.
 */
package com.zenlaria.tenement.bean.request;

public class FaceDelete {
    private int id;
    private String uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
