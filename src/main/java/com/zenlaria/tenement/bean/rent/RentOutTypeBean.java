/*
 * One selectable rent option: a display name and an id string, both fixed at construction, plus a
 * select flag that is the only mutable field and is changed through setSelect.
 */
package com.zenlaria.tenement.bean.rent;

public class RentOutTypeBean {
    private String name;
    private String id;
    private boolean select;

    public RentOutTypeBean(String name, String id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
