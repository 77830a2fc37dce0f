/*
 * Holds one unit's name and unit_id, both strings, with getters only.
 */
package com.zenlaria.tenement.bean.project;

public class UnitBean {
    private String name;
    private String unit_id;

    public String getName() {
        return name;
    }

    public String getUnit_id() {
        return unit_id;
    }
}
