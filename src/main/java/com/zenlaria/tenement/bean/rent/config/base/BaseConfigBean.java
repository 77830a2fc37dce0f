/*
 * Read-only base configuration whose data object holds three string option lists (rent types,
 * matching items, orientations) and a list of RegionBean regions. Each list is returned as stored,
 * without copying or null checks, so a missing one reads as null.
 */
package com.zenlaria.tenement.bean.rent.config.base;

import java.util.List;

public class BaseConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> rent_type;
        private List<RegionBean> region;
        private List<String> matching;
        private List<String> orientation;

        public List<String> getRent_type() {
            return rent_type;
        }

        public List<RegionBean> getRegion() {
            return region;
        }

        public List<String> getMatching() {
            return matching;
        }

        public List<String> getOrientation() {
            return orientation;
        }
    }
}
