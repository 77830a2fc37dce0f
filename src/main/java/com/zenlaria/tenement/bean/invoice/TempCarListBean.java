/*
 * Read-only row with an int id and strings for car code, pid, pay time, amount and display month,
 * plus an int is_billing.
 */
package com.zenlaria.tenement.bean.invoice;

public class TempCarListBean {
    private int id;
    private String car_code;
    private String pid;
    private String pay_time;
    private String amount;
    /**
     * An int rather than a boolean; it defaults to 0 when unset.
     */
    private int is_billing;
    private String display_month;

    public int getId() {
        return id;
    }

    public String getCar_code() {
        return car_code;
    }

    public String getPid() {
        return pid;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public int getIs_billing() {
        return is_billing;
    }

    public String getDisplay_month() {
        return display_month;
    }
}
