/*
 * Mutable request body for an invoice: a uid, the ints invoice_type and invoice_id, record_id and
 * price as strings, and the strings otherInfo and headerTyep. Getters and setters store values
 * unchanged and unchecked; unset strings read as null and unset ints as 0.
 */
package com.zenlaria.tenement.bean.request;

public class MakeInvoiceResultBean {
    private String uid;
    private int invoice_type;
    private String record_id;
    /**
     * price is a string, so this bean does no numeric rounding or parsing; the caller decides its
     * text form.
     */
    private String price;
    private int invoice_id;
    private String otherInfo;
    private String headerTyep;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getHeaderTyep() {
        return headerTyep;
    }

    public void setHeaderTyep(String headerTyep) {
        this.headerTyep = headerTyep;
    }
}
