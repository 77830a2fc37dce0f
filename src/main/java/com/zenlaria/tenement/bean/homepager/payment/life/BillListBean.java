/*
 * One bill line: a name and an amount, both kept as text.
 */
package com.zenlaria.tenement.bean.homepager.payment.life;

public class BillListBean {
    private String bill_name;
    private String bill_amount;

    public String getBill_name() {
        return bill_name;
    }

    public String getBill_amount() {
        return bill_amount;
    }
}
