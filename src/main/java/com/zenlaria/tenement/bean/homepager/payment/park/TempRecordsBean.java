/*
 * Details of one temporary parking payment under a data wrapper: car code, amount, order number,
 * payment time, res_time and pid as text, plus an int is_billing flag.
 */
package com.zenlaria.tenement.bean.homepager.payment.park;

public class TempRecordsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String car_code;
        private String amount;
        private String order_num;
        private String pay_time;
        private String res_time;
        private String pid;
        /**
         * Same shape as MonthRecordsBean except that res_time replaces month; an unset flag reads
         * as 0.
         */
        private int is_billing;

        public String getCar_code() {
            return car_code;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getRes_time() {
            return res_time;
        }

        public String getPid() {
            return pid;
        }

        public int getIs_billing() {
            return is_billing;
        }
    }
}
