/*
 * Read-only row of source, creation time, type and integral, all strings; the integral value is
 * not parsed to a number here.
 */
package com.zenlaria.tenement.bean.mine.integral;

public class IntegralItemBean {
    private String source;
    private String create_time;
    private String type;
    private String integral;

    public String getSource() {
        return source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public String getIntegral() {
        return integral;
    }
}
