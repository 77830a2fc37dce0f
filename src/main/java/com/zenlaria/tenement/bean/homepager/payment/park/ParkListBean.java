/*
 * One parking lot choice with an int id, a title and a separate short name.
 */
package com.zenlaria.tenement.bean.homepager.payment.park;

public class ParkListBean {
    private int id;
    private String title;
    private String short_name;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_name() {
        return short_name;
    }
}
