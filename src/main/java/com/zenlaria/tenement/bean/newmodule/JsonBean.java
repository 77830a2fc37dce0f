/*
 * Read-only tree of names: each instance has a name and a list of cities, and each city has a name
 * and a list of area strings.
 */
package com.zenlaria.tenement.bean.newmodule;

import java.util.List;

public class JsonBean {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
