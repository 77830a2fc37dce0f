/*
 * Holds a single title string, read through getTitle and never set by any code here.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

public class DescribeEditBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
