/*
 * Selectable option with an id and a label fixed at construction.
 */
package com.zenlaria.tenement.bean.homepager.payment;

public class PrePayBean {
    private int id;
    private boolean selected;
    private String lastStr;

    public PrePayBean(int id, boolean selected, String num, String time, String month) {
        this.id = id;
        this.selected = selected;
        // Joins the parts in time, num, month order, not argument order: time "up ", num "3",
        // month " months" gives "up 3 months"; a null part appears as "null".
        this.lastStr = time + num + month;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLastStr() {
        return lastStr;
    }
}
