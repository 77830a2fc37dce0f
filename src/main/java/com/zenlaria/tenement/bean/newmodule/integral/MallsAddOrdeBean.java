/*
 * Holds an order_num and an amount, both strings; MallsAddOrdeMyBean nests it under its data
 * field.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

public class MallsAddOrdeBean {
    private String order_num;
    private String amount;

    public String getOrder_num() {
        return order_num;
    }

    public String getAmount() {
        return amount;
    }
}
