/*
 * Read-only row with an int id and string fields for creation time, type, tax name, status and
 * amount; nothing is parsed, so status and amount reach callers as raw text.
 */
package com.zenlaria.tenement.bean.invoice;

public class RecordListBean {
    private int id;
    private String create_time;
    private String type;
    private String tax_name;
    private String status;
    private String amount;

    public int getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public String getTax_name() {
        return tax_name;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
