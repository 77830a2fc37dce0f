/*
 * Wraps a MallsAddOrdeBean under a single data field, read through getData.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

public class MallsAddOrdeMyBean {
    private MallsAddOrdeBean data;

    public MallsAddOrdeBean getData() {
        return data;
    }
}
