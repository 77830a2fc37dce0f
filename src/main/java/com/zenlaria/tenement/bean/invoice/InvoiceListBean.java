/*
 * Read-only row of a title, a creation time string and an amount string, none of which is parsed
 * or validated here.
 */
package com.zenlaria.tenement.bean.invoice;

public class InvoiceListBean {
    private String title;
    private String create_time;
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmount() {
        return amount;
    }
}
