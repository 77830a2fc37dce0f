/*
 * Models a room's occupants under a data wrapper: one owner block with property details and a list
 * of member entries. The owner and the members use separate nested types with different fields.
 * MemberBean is the only type here with a setter, so a member's type can change after loading
 * while every other value stays as loaded.
 */
package com.zenlaria.tenement.bean.homepager.house;

import java.util.List;

public class RoomMemberBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OwnerBean owner;
        /**
         * Holds null rather than an empty list when nothing was assigned, so check it before
         * iterating.
         */
        private List<MemberBean> member;

        public OwnerBean getOwner() {
            return owner;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public static class OwnerBean {
            private String room_info;
            private String type_str;
            private String username;
            private String mobile;
            /**
             * Both areas are kept as text, not numbers, so any arithmetic on them needs parsing
             * first.
             */
            private String build_area;
            private String interior_area;
            private String property_uses;
            private String property;

            public String getRoom_info() {
                return room_info;
            }

            public String getType_str() {
                return type_str;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBuild_area() {
                return build_area;
            }

            public String getInterior_area() {
                return interior_area;
            }

            public String getProperty_uses() {
                return property_uses;
            }

            public String getProperty() {
                return property;
            }
        }

        public static class MemberBean {
            private int room_id;
            private String avatar;
            private String username;
            private String mobile;
            private int type;
            private String type_str;
            /**
             * expire_time and endTime are independent fields, and neither getter falls back to the
             * other when its own value is null.
             */
            private String expire_time;
            private String endTime;

            public int getRoom_id() {
                return room_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public int getType() {
                return type;
            }

            /**
             * The only setter in this file; it changes type but leaves type_str untouched, so the
             * two can disagree after a call.
             */
            public void setType(int type) {
                this.type = type;
            }

            public String getType_str() {
                return type_str;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
