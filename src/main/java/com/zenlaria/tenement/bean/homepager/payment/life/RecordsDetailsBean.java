/*
 * Details of one completed payment under a data wrapper: amount, room, order number, payment time
 * and month, pay type and cost name as text, plus the LifeBillBean items it covered. It uses the
 * same bill element type as LifeArrearsBean, so a change to that type affects both.
 */
package com.zenlaria.tenement.bean.homepager.payment.life;

import java.util.List;

public class RecordsDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String room_info;
        private String order_num;
        private String pay_time;
        private String pay_month;
        private String pay_type;
        private String cost_name;
        /**
         * Null, not empty, when unset.
         */
        private List<LifeBillBean> bill;

        public String getAmount() {
            return amount;
        }

        public String getRoom_info() {
            return room_info;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_month() {
            return pay_month;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getCost_name() {
            return cost_name;
        }

        public List<LifeBillBean> getBill() {
            return bill;
        }
    }
}
