/*
 * Reports a payment's order number, amount, payment time and an int status under a data wrapper.
 */
package com.zenlaria.tenement.bean.homepager.pay;

public class CheckPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_num;
        /**
         * The amount is text, so it keeps whatever formatting it was given and needs parsing
         * before any arithmetic.
         */
        private String amount;
        private String pay_time;
        private int pay_status;

        public String getOrder_num() {
            return order_num;
        }

        public String getAmount() {
            return amount;
        }

        public String getPay_time() {
            return pay_time;
        }

        public int getPay_status() {
            return pay_status;
        }
    }
}
