/*
 * Holds one month's life bill: the month label, the amount due, a late fee and the list of
 * BillListBean line items. It also carries two flags, showRv and select, which are stored only on
 * this object and changed through their setters. getSize reports how many line items the list
 * holds.
 */
package com.zenlaria.tenement.bean.homepager.payment.life;

import java.util.List;

public class LifeBillBean {
    private String month;
    /**
     * The amount due is a double while latefee_amount is an int, so combining the two mixes
     * numeric types.
     */
    private double should_pay;
    private int latefee_amount;
    private List<BillListBean> bill_list;
    private boolean showRv;
    private boolean select;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getShould_pay() {
        return should_pay;
    }

    public void setShould_pay(double should_pay) {
        this.should_pay = should_pay;
    }

    public int getLatefee_amount() {
        return latefee_amount;
    }

    public void setLatefee_amount(int latefee_amount) {
        this.latefee_amount = latefee_amount;
    }

    public List<BillListBean> getBill_list() {
        return bill_list;
    }

    public void setBill_list(List<BillListBean> bill_list) {
        this.bill_list = bill_list;
    }

    public boolean isShowRv() {
        return showRv;
    }

    public void setShowRv(boolean showRv) {
        this.showRv = showRv;
    }

    /**
     * Calls size() directly on bill_list, so setBill_list must have been given a non-null list
     * first; an empty list returns 0.
     */
    public int getSize() {
        return getBill_list().size();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "LifeBillBean{" +
                "month='" + month + '\'' +
                ", should_pay=" + should_pay +
                ", latefee_amount=" + latefee_amount +
                ", showRv=" + showRv +
                ", select=" + select +
                ", bill_list=" + bill_list +
                '}';
    }
}
