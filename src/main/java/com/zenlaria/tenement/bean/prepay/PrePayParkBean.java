/*
 * Holds a park id and a park name.
 */
package com.zenlaria.tenement.bean.prepay;

public class PrePayParkBean {
    private String park_id;
    private String park_name;

    /**
     * Returns park_name, the same value as getPark_name, so this text changes only with that
     * field.
     */
    public String getPickerViewText() {
        return park_name;
    }

    public String getPark_id() {
        return park_id;
    }

    public String getPark_name() {
        return park_name;
    }
}
