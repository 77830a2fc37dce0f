/*
 * Holds a list reply of rooms to pay for: room id and name, amount, type, occupant name and
 * mobile, plus a boolean select that a screen can change.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class LivingPaymentOrderPayBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String room_id;
        private String room_name;
        private String amount;
        private String type;
        private String username;
        private String mobile;
        /**
         * select starts false unless the reply sets it; after that, setSelect is the only way to
         * change it.
         */
        private boolean select;

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
