/*
 * Holds one property bill entry: an id, the room description, the payment time, the amount, the
 * display month and an is_billing int. It has no toString, so logging prints only the class name
 * and hash code.
 */
package com.zenlaria.tenement.bean.invoice;

public class PropertyListBean {
    private int id;
    private String room_info;
    private String pay_time;
    /**
     * Kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String amount;
    private String display_month;
    /**
     * An int rather than a boolean; no accessor converts it, so callers compare the number
     * themselves.
     */
    private int is_billing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom_info() {
        return room_info;
    }

    public void setRoom_info(String room_info) {
        this.room_info = room_info;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDisplay_month() {
        return display_month;
    }

    public void setDisplay_month(String display_month) {
        this.display_month = display_month;
    }

    public int getIs_billing() {
        return is_billing;
    }

    public void setIs_billing(int is_billing) {
        this.is_billing = is_billing;
    }
}
