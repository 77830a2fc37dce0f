/*
 * Holds one recharge option with a title, an amount string and a selected flag; selected is the
 * only field with a setter.
 */
package com.zenlaria.tenement.bean.prepay;

public class RechargeListBean {
    private String title;
    private String amount;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
