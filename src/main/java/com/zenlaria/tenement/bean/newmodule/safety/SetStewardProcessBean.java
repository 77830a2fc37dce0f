/*
 * Unlike the read-only beans around it, every field here has a setter, so callers can build an
 * instance field by field.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

public class SetStewardProcessBean {
    private String uid;
    /**
     * The id is an int while completed_time is a String here, though StewardProcessBean keeps
     * completed_time as a long, so moving a value between them needs a conversion.
     */
    private int id;
    private String completed_time;
    private String description;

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

    public String getCompleted_time() {
        return completed_time;
    }

    public void setCompleted_time(String completed_time) {
        this.completed_time = completed_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
