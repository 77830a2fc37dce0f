/*
 * Holds a single en string, fixed by the constructor and read through getEn.
 */
package com.zenlaria.tenement.bean.project.city;

public class CityTitleBean {
    private String en;

    public CityTitleBean(String en) {
        this.en = en;
    }

    public String getEn() {
        return en;
    }
}
