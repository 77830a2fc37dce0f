/*
 * Read-only holder of one name string, null unless set reflectively.
 */
package com.zenlaria.tenement.bean.mine.bill;

public class BillTitleBean {
    private String name;

    public String getName() {
        return name;
    }
}
