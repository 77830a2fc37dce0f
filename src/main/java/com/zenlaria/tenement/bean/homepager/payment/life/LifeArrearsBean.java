/*
 * Describes outstanding bills for a room under a data wrapper: a room block, a prepay amount, a
 * total to pay and a list of LifeBillBean entries. The amounts are strings, and the total is not
 * recomputed from the bill list here.
 */
package com.zenlaria.tenement.bean.homepager.payment.life;

import java.util.List;

public class LifeArrearsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RoomBean room;
        private String prepay_amount;
        private String total_should_pay;
        /**
         * Null when no bills were set, so guard it before iterating.
         */
        private List<LifeBillBean> bill;

        public RoomBean getRoom() {
            return room;
        }

        public String getPrepay_amount() {
            return prepay_amount;
        }

        public String getTotal_should_pay() {
            return total_should_pay;
        }

        public List<LifeBillBean> getBill() {
            return bill;
        }

        /**
         * Room details; owner is an int while every other field is text, so an unset owner reads
         * as 0.
         */
        public static class RoomBean {
            private String room_info;
            private String type;
            private String username;
            private String mobile;
            private String withhold;
            private int owner;

            public String getRoom_info() {
                return room_info;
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

            public String getWithhold() {
                return withhold;
            }

            public int getOwner() {
                return owner;
            }
        }
    }
}
