/*
 * Read-only filter configuration whose data object bundles regions (the same RegionBean used by
 * the base configuration), price choices, sort orders and FilterBean groups. Every list is
 * returned as stored, so a missing list reads as null.
 */
package com.zenlaria.tenement.bean.rent.config.filter;

import com.zenlaria.tenement.bean.rent.config.base.RegionBean;
import java.util.List;

public class FilterConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RegionBean> region;
        private List<PriceBean> price;
        private List<OrderBean> order;
        private List<FilterBean> filter;

        public List<RegionBean> getRegion() {
            return region;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public List<FilterBean> getFilter() {
            return filter;
        }

        /**
         * A price choice: showText is the label shown and value the int paired with it.
         */
        public static class PriceBean {
            private String showText;
            private int value;

            public String getShowText() {
                return showText;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * A sort order choice: a title label paired with an int value.
         */
        public static class OrderBean {
            private String title;
            private int value;

            public String getTitle() {
                return title;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
