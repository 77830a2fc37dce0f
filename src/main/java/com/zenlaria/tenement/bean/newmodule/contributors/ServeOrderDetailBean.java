/*
 * Read-only record of one service order's details: identifiers, money and service fields, address
 * contact, timestamps, status and a cancel button value. Only id, status and cancel_btn are ints;
 * everything else, including amount, price, count and every time field, is a raw string that this
 * class never parses. No field is assigned here, so unset values stay null or 0.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

public class ServeOrderDetailBean {
    private int id;
    private String order_num;
    private String amount;
    private String service_tel;
    private String status_str;
    private String service_image;
    private String service_title;
    private String service_price;
    private String service_num;
    /**
     * Address, mobile and username are kept as three separate strings.
     */
    private String add_address;
    private String add_mobile;
    private String add_username;
    private String reserve_time;
    private String create_time;
    private String pay_time;
    private String service_time;
    /**
     * status is an int while status_str is text; the class keeps both and ties neither to the
     * other.
     */
    private int status;
    private String complete_time;
    private String remark;
    /**
     * An int rather than a boolean, defaulting to 0 when unset.
     */
    private int cancel_btn;

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getAmount() {
        return amount;
    }

    public String getService_tel() {
        return service_tel;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getService_image() {
        return service_image;
    }

    public String getService_title() {
        return service_title;
    }

    public String getService_price() {
        return service_price;
    }

    public String getService_num() {
        return service_num;
    }

    public String getAdd_address() {
        return add_address;
    }

    public String getAdd_mobile() {
        return add_mobile;
    }

    public String getAdd_username() {
        return add_username;
    }

    public String getReserve_time() {
        return reserve_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getService_time() {
        return service_time;
    }

    public int getStatus() {
        return status;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getRemark() {
        return remark;
    }

    public int getCancel_btn() {
        return cancel_btn;
    }
}
