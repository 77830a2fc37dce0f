/*
 * Holds one classify entry as three strings: title, image and jump_url, each read through its
 * getter only.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

public class IntegralShopClassifyBean {
    private String title;
    private String image;
    private String jump_url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getJump_url() {
        return jump_url;
    }
}
