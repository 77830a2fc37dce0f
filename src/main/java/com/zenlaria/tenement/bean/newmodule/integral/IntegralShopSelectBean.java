/*
 * Holds a shop item together with its gauge choices, each GaugeBean carrying stock, price strings
 * and a select flag. The select flag is the only state that changes, through setSelect, so a list
 * of gauges can record which one is chosen.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

import java.io.Serializable;
import java.util.List;

public class IntegralShopSelectBean {
    private String path;
    private String shop_name;
    private List<GaugeBean> gauge;

    public String getPath() {
        return path;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<GaugeBean> getGauge() {
        return gauge;
    }

    /**
     * Only this nested class implements Serializable, so a single gauge can go through Java
     * serialization while the outer bean does not implement it.
     */
    public static class GaugeBean implements Serializable {
        private String describe;
        private int inventory;
        private String integral;
        private String integral_price;
        private String original_price;
        private boolean select;

        public String getDescribe() {
            return describe;
        }

        public int getInventory() {
            return inventory;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIntegral_price() {
            return integral_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
