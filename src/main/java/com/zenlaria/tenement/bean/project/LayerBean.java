/*
 * Holds one layer's name and layer_id, both strings, with getters only.
 */
package com.zenlaria.tenement.bean.project;

public class LayerBean {
    private String name;
    private String layer_id;

    public String getName() {
        return name;
    }

    public String getLayer_id() {
        return layer_id;
    }
}
