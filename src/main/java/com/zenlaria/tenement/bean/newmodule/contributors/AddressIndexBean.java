/*
 * Read-only address record with an int id and strings for username, address, mobile and
 * is_default, which is text rather than a boolean; it implements Serializable, so whole instances
 * can be written out.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

import java.io.Serializable;

public class AddressIndexBean implements Serializable {
    private int id;
    private String username;
    private String address;
    private String mobile;
    private String is_default;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIs_default() {
        return is_default;
    }
}
