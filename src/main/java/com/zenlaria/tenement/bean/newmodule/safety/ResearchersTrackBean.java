/*
 * Holds one person's id, face image, username, mobile and int status, and the whole object is
 * Serializable. With no declared serialVersionUID, the JVM derives one from the class shape, so
 * changing the fields stops older serialized copies from being read.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

import java.io.Serializable;

public class ResearchersTrackBean implements Serializable {
    private int id;
    private String face_img;
    private String username;
    private String mobile;
    private int status;

    public int getId() {
        return id;
    }

    public String getFace_img() {
        return face_img;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }
}
