/*
 * Immutable wrapper for one name; getPickerViewText and getName return the same string.
 */
package com.zenlaria.tenement.bean.mine;

public class BankNameBean {
    private String name;

    public BankNameBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }
}
