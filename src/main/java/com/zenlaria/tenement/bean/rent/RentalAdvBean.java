/*
 * Read-only holder for one advertisement's image string, with no setter.
 */
package com.zenlaria.tenement.bean.rent;

public class RentalAdvBean {
    private String image;

    public String getImage() {
        return image;
    }
}
