/*
 * Current temporary parking details under a data wrapper: lot title, rule text, an image
 * reference, a res_time value, entry time, car code and amount due. All seven fields are strings,
 * so times and amounts come as formatted text, and nothing here works out a duration or fee from
 * in_time.
 */
package com.zenlaria.tenement.bean.homepager.payment.park;

public class TempParkInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String parking_title;
        private String parking_rule;
        private String parking_image;
        private String res_time;
        private String in_time;
        private String car_code;
        private String amount;

        public String getParking_title() {
            return parking_title;
        }

        public String getParking_rule() {
            return parking_rule;
        }

        public String getParking_image() {
            return parking_image;
        }

        public String getRes_time() {
            return res_time;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getCar_code() {
            return car_code;
        }

        public String getAmount() {
            return amount;
        }
    }
}
