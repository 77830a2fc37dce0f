/*
 * Holds a list reply of places, each with a RegionalID and a RegionalPlace string. The capitalized
 * field names stand as they are, so the getters are getRegionalID and getRegionalPlace.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class RepairsAddNewPlaceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String RegionalID;
        private String RegionalPlace;

        public String getRegionalID() {
            return RegionalID;
        }

        public String getRegionalPlace() {
            return RegionalPlace;
        }
    }
}
