/*
 * Holds one facility's name and whether the house has it; both are set once in the constructor and
 * only read afterwards.
 */
package com.zenlaria.tenement.bean.rent;

public class HouseFacilityBean {
    private String facilityName;
    private boolean equip;

    public HouseFacilityBean(String facilityName, boolean equip) {
        this.facilityName = facilityName;
        this.equip = equip;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public boolean isEquip() {
        return equip;
    }
}
