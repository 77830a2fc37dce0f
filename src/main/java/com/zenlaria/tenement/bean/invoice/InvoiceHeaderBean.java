/*
 * Read-only record of an id, an int type, a title and a tax number; with getters only, unset
 * values stay 0 or null.
 */
package com.zenlaria.tenement.bean.invoice;

public class InvoiceHeaderBean {
    private int id;
    private int type;
    private String title;
    private String tax_number;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTax_number() {
        return tax_number;
    }
}
