/*
 * Holds a project with an int id, a project_id string, a name, a service phone and an int type.
 * The two ids are separate fields, and both ints read 0 when unset.
 */
package com.zenlaria.tenement.bean.project;

public class ProjectBean {
    private int id;
    private String name;
    private String project_id;
    private String service_phone;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getService_phone() {
        return service_phone;
    }

    public int getType() {
        return type;
    }
}
