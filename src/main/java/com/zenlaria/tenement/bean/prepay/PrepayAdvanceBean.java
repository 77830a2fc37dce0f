/*
 * Wraps one prepayment summary under data: a RoomBean with the room and its holder, a
 * total_advance string and an advance_list of AdvanceListBean items. Nesting is two levels deep,
 * so readers go through data and then through room or advance_list. Any level may be null if it
 * was never set.
 */
package com.zenlaria.tenement.bean.prepay;

import java.util.List;

public class PrepayAdvanceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RoomBean room;
        /**
         * The total is a string and is not computed here from the item amounts.
         */
        private String total_advance;
        private List<AdvanceListBean> advance_list;

        public RoomBean getRoom() {
            return room;
        }

        public String getTotal_advance() {
            return total_advance;
        }

        public List<AdvanceListBean> getAdvance_list() {
            return advance_list;
        }

        public static class RoomBean {
            private String room_info;
            private String type;
            private String username;
            private String mobile;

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
        }

        public static class AdvanceListBean {
            private String title;
            private String amount;
            private String cost_id;
            /**
             * An int code, so an unset value reads as 0.
             */
            private int is_park;

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getCost_id() {
                return cost_id;
            }

            public int getIs_park() {
                return is_park;
            }
        }
    }
}
