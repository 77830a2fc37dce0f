/*
 * Holds one invoice type: an int code in invoice_type with its type_name and tax_name strings, all
 * set through setters and printed by toString.
 */
package com.zenlaria.tenement.bean.invoice;

public class InvoiceTypeBean {
    /**
     * Defaults to 0 on a new instance, and no constants here list the allowed codes.
     */
    private int invoice_type;
    private String type_name;
    private String tax_name;

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTax_name() {
        return tax_name;
    }

    public void setTax_name(String tax_name) {
        this.tax_name = tax_name;
    }

    @Override
    public String toString() {
        return "InvoiceTypeBean{" +
                "invoice_type=" + invoice_type +
                ", type_name='" + type_name + '\'' +
                ", tax_name='" + tax_name + '\'' +
                '}';
    }
}
