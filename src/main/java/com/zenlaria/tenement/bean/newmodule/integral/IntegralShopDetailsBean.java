/*
 * Holds the details of one integral shop item: a contact number, a picture list, a name, a stock
 * count, several price strings and a graphic_details string, all read-only.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

import java.util.List;

public class IntegralShopDetailsBean {
    private String service_tel;
    private List<ImagesBean> images;
    private String shop_name;
    /**
     * Primitive, so an absent value reads as 0 rather than null.
     */
    private int inventory;
    private String integral;
    private String integral_price;
    private String original_price;
    private String graphic_details;

    public String getService_tel() {
        return service_tel;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getShop_name() {
        return shop_name;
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

    public String getGraphic_details() {
        return graphic_details;
    }

    /**
     * Wraps each picture as an object with a single path, so getImages yields a list of wrappers
     * rather than of strings.
     */
    public static class ImagesBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
