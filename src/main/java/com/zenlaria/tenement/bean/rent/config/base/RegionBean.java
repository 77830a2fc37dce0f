/*
 * One region: an int id, a display name and a separate string region_id, all read-only.
 */
package com.zenlaria.tenement.bean.rent.config.base;

public class RegionBean {
    private int id;
    private String name;
    private String region_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegion_id() {
        return region_id;
    }
}
