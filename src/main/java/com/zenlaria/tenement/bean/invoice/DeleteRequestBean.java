/*
 * Mutable request body pairing a String uid with an int id; id stays 0 until setId is called.
 */
package com.zenlaria.tenement.bean.invoice;

public class DeleteRequestBean {
    private String uid;
    private int id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
