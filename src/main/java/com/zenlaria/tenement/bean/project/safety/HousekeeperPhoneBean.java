/*
 * Holds one name and tel pair; SafetyBean keeps a list of them.
 */
package com.zenlaria.tenement.bean.project.safety;

public class HousekeeperPhoneBean {
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
