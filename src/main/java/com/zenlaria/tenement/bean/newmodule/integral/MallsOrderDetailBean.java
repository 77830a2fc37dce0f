/*
 * Describes one order in four parts: a title with the order number and a status code, an
 * OrderInfoBean of event times, an AddresBean with the consignee, and a ShopInfoBean with the
 * item, quantity and totals. Each part is a nested static class reached through one getter on the
 * outer bean. Any part may be null if it was never set.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

public class MallsOrderDetailBean {
    private TitleBean title;
    private OrderInfoBean order_info;
    private AddresBean addres;
    private ShopInfoBean shop_info;

    public TitleBean getTitle() {
        return title;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public AddresBean getAddres() {
        return addres;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public static class TitleBean {
        private String order_num;
        /**
         * Status is an int code, so an unset value reads as 0 and cannot be told apart from a real
         * 0.
         */
        private int status;

        public String getOrder_num() {
            return order_num;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class OrderInfoBean {
        /**
         * All five times are kept as strings exactly as supplied, so any parsing or formatting is
         * left to the caller.
         */
        private String buy_time;
        private String pay_time;
        private String delivery_time;
        private String closed_time;
        private String cancel_time;

        public String getBuy_time() {
            return buy_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getClosed_time() {
            return closed_time;
        }

        public String getCancel_time() {
            return cancel_time;
        }
    }

    public static class AddresBean {
        private String consignee;
        private String consignee_phone;

        public String getConsignee() {
            return consignee;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }
    }

    public static class ShopInfoBean {
        private String image;
        private String shop_name;
        private String gauge_name;
        /**
         * Count and integral are ints while amount is a double, so money here carries fractions
         * but may show binary rounding, such as 0.1 plus 0.2 not summing exactly to 0.3.
         */
        private int buy_count;
        private int order_integral;
        private double amount;
        private String note;

        public String getImage() {
            return image;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getGauge_name() {
            return gauge_name;
        }

        public int getBuy_count() {
            return buy_count;
        }

        public int getOrder_integral() {
            return order_integral;
        }

        public double getAmount() {
            return amount;
        }

        public String getNote() {
            return note;
        }
    }
}
