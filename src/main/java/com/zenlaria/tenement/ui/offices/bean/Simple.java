/*
 * Holds a name and id pair with an optional note and a boolean select that setSelect can change;
 * name and id are fixed once the object is built.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class Simple {
    private String name;
    private String id;
    private String note;
    private boolean select;

    /**
     * This constructor leaves note null and select false.
     */
    public Simple(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public Simple(String name, String id, String note) {
        this.name = name;
        this.id = id;
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
