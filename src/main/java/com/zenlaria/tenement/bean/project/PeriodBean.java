/*
 * Holds a period with an int id, a separate period_id string and a name; the two ids are distinct
 * fields.
 */
package com.zenlaria.tenement.bean.project;

public class PeriodBean {
    private int id;
    private String name;
    private String period_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPeriod_id() {
        return period_id;
    }
}
