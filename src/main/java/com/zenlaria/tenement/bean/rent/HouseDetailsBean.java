/*
 * Wraps one house listing under data, with a title, codes for genre, type, state and rental type,
 * location, room counts, area, floors, prices, facilities, content, images and contact details.
 * getRentalTypeString is the only method that computes anything: it turns the rental_type code
 * into a display label. Every other member reads a field that has no setter.
 */
package com.zenlaria.tenement.bean.rent;

import java.util.List;

public class HouseDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int genre;
        private int type;
        private int state;
        private String created_at;
        private String deposit;
        private int region_id;
        private String region_name;
        /**
         * Coordinates are strings, so a caller must parse them before any map or distance math,
         * and an empty or malformed value makes Double.parseDouble throw.
         */
        private String lat;
        private String lng;
        /**
         * Counts are ints that read 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int room_num;
        private int hall_num;
        private int toilet_num;
        private int rental_type;
        private String building_area;
        /**
         * Floor and total_floor together give a position such as 3 of 18.
         */
        private int floor;
        private int total_floor;
        private String orientation;
        /**
         * Money values stay strings, so the supplied formatting is kept as is and no arithmetic
         * happens here.
         */
        private String rent;
        private String rent_type;
        private String sale_price;
        /**
         * Matching is a bare list of strings, while all_matches pairs each title with a have_state
         * code.
         */
        private List<String> matching;
        private List<AllMatchesBean> all_matches;
        private String content;
        private List<ImagesBean> images;
        private String name;
        private int sex;
        private String tel;

        /**
         * Maps rental_type to a label: 1, 2 and 3 give the three fixed strings below. Any other
         * value, including 0 when the field was never set, gives an empty string. For example,
         * rental_type 2 returns the second label and 5 returns an empty string, so callers can
         * show the result without a null check.
         */
        public String getRentalTypeString() {
            switch (rental_type) {
                case 1:
                    return "整租";
                case 2:
                    return "合租";
                case 3:
                    return "不限";
                default:
                    return "";
            }
        }

        public String getTitle() {
            return title;
        }

        public int getGenre() {
            return genre;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDeposit() {
            return deposit;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public int getRoom_num() {
            return room_num;
        }

        public int getHall_num() {
            return hall_num;
        }

        public int getToilet_num() {
            return toilet_num;
        }

        public int getRental_type() {
            return rental_type;
        }

        public String getBuilding_area() {
            return building_area;
        }

        public int getFloor() {
            return floor;
        }

        public int getTotal_floor() {
            return total_floor;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getRent() {
            return rent;
        }

        public String getRent_type() {
            return rent_type;
        }

        public String getSale_price() {
            return sale_price;
        }

        public List<String> getMatching() {
            return matching;
        }

        public List<AllMatchesBean> getAll_matches() {
            return all_matches;
        }

        public String getContent() {
            return content;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public static class AllMatchesBean {
            private String title;
            /**
             * An int code per facility; this class does not interpret its values.
             */
            private int have_state;

            public String getTitle() {
                return title;
            }

            public int getHave_state() {
                return have_state;
            }
        }

        public static class ImagesBean {
            private int id;
            private String path;

            public int getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
