/*
 * Read-only pair of order number and amount strings, null unless filled reflectively.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

public class SpecialServiceBean {
    private String order_num;
    private String amount;

    public String getOrder_num() {
        return order_num;
    }

    public String getAmount() {
        return amount;
    }
}
