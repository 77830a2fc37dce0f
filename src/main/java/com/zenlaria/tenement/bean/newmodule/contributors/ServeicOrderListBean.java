/*
 * Read-only row for a service order list: an int id; strings for order number, amount, status
 * text, service image, title, price, specification and count; and two int values, cancel_btn and
 * pay_btn.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

public class ServeicOrderListBean {
    private int id;
    private String order_num;
    private String amount;
    private String status_str;
    private String service_image;
    private String service_title;
    private String service_price;
    private String specification;
    private String service_num;
    /**
     * Both button fields are ints, not booleans, and default to 0 when unset.
     */
    private int cancel_btn;
    private int pay_btn;

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getAmount() {
        return amount;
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

    public String getSpecification() {
        return specification;
    }

    public String getService_num() {
        return service_num;
    }

    public int getCancel_btn() {
        return cancel_btn;
    }

    public int getPay_btn() {
        return pay_btn;
    }
}
