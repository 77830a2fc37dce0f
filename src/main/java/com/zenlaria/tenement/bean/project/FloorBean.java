/*
 * Holds one floor's name and floor_id, both strings, with getters only.
 */
package com.zenlaria.tenement.bean.project;

public class FloorBean {
    private String name;
    private String floor_id;

    public String getName() {
        return name;
    }

    public String getFloor_id() {
        return floor_id;
    }
}
