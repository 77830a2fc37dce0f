/*
 * Holds one house's payment details: the totals due and prepaid, the room and its occupant, and
 * bills grouped by month, each month with its own bill lines. Month and line objects keep select
 * setters, and month objects also keep two boolean flags with setters, so a screen can mark
 * choices on the parsed objects and read them back later. All amounts stay strings.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class LivingPaymentHouseDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The totals arrive as strings, so adding or comparing them needs parsing first.
         */
        private String total_should_pay;
        private String prepay_amount;
        private RoomBean room;
        private List<BillBean> bill;

        public String getTotal_should_pay() {
            return total_should_pay;
        }

        public String getPrepay_amount() {
            return prepay_amount;
        }

        public RoomBean getRoom() {
            return room;
        }

        public List<BillBean> getBill() {
            return bill;
        }

        /**
         * Holds the room's info and type, the occupant's name and mobile, and the is_mult, owner
         * and withhold values, all as strings.
         */
        public static class RoomBean {
            private String room_info;
            private String type;
            private String username;
            private String mobile;
            private String is_mult;
            private String owner;
            private String withhold;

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

            public String getIs_mult() {
                return is_mult;
            }

            public String getOwner() {
                return owner;
            }

            public String getWithhold() {
                return withhold;
            }
        }

        /**
         * Holds one month of bills: the amount due, the late fee, a select value, and bill_list
         * with the lines for that month.
         */
        public static class BillBean {
            private String month;
            private String should_pay;
            private String latefee_amount;
            /**
             * select is a String with a setter, unlike the boolean select fields of
             * LivingPaymentOrderPayBean and Simple, so it must be compared as text.
             */
            private String select;
            /**
             * otherchange and showbill start false for each month unless the reply sets them, and
             * they change only through their setters.
             */
            private boolean otherchange;
            private boolean showbill;
            private List<BillListBean> bill_list;

            public String getMonth() {
                return month;
            }

            public String getShould_pay() {
                return should_pay;
            }

            public String getLatefee_amount() {
                return latefee_amount;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }

            public boolean isOtherchange() {
                return otherchange;
            }

            public void setOtherchange(boolean otherchange) {
                this.otherchange = otherchange;
            }

            public boolean isShowbill() {
                return showbill;
            }

            public void setShowbill(boolean showbill) {
                this.showbill = showbill;
            }

            public List<BillListBean> getBill_list() {
                return bill_list;
            }

            /**
             * One bill line within a month. bill_amount and unpaid_amount are separate strings,
             * and select is its own String, not linked to the month's select.
             */
            public static class BillListBean {
                private String bill_id;
                private String bill_name;
                private String bill_amount;
                private String unpaid_amount;
                private String select;

                public String getBill_id() {
                    return bill_id;
                }

                public String getBill_name() {
                    return bill_name;
                }

                public String getBill_amount() {
                    return bill_amount;
                }

                public String getUnpaid_amount() {
                    return unpaid_amount;
                }

                public String getSelect() {
                    return select;
                }

                public void setSelect(String select) {
                    this.select = select;
                }
            }
        }
    }
}
