/*
 * Holds a name and an int id, both fixed by the constructor and read through getters.
 */
package com.zenlaria.tenement.bean.rent;

public class FiltrateTextBean {
    private String name;
    private int id;

    public FiltrateTextBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
