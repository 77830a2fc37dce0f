/*
 * Holds a pay order reply: one data object with an order number and an amount, both strings.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class PayOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_num;
        private String amount;

        public String getOrder_num() {
            return order_num;
        }

        public String getAmount() {
            return amount;
        }
    }
}
