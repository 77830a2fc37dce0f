/*
 * Describes one group of shop items: a group label, a sliding_type code and the items in the
 * group. Each item is a ShopListBean with an id, a picture, a name and two integral amounts kept
 * as strings. No field has a setter, so values arrive from outside by reflection or stay at their
 * defaults.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

import java.util.List;

public class IntegralShopBean {
    private int sliding_type;
    private String class_name;
    private List<ShopListBean> shop_list;

    public int getSliding_type() {
        return sliding_type;
    }

    public String getClass_name() {
        return class_name;
    }

    public List<ShopListBean> getShop_list() {
        return shop_list;
    }

    public static class ShopListBean {
        private int shop_id;
        private String image;
        private String shop_name;
        private String integral;
        private String integral_price;

        public int getShop_id() {
            return shop_id;
        }

        public String getImage() {
            return image;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIntegral_price() {
            return integral_price;
        }
    }
}
