/*
 * Holds one en string with a child list of ChildBean entries, each a name and a region_id;
 * CityDataBean holds a single ChildBean per row.
 */
package com.zenlaria.tenement.bean.project.city;

import java.util.List;

public class RegionBean {
    private String en;
    private List<ChildBean> child;

    public String getEn() {
        return en;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {
        private String name;
        private String region_id;

        public String getName() {
            return name;
        }

        public String getRegion_id() {
            return region_id;
        }
    }
}
