/*
 * Read-only holder of one data string, null unless filled reflectively.
 */
package com.zenlaria.tenement.bean.mine.integral;

public class IntegralRulseBean {
    private String data;

    public String getData() {
        return data;
    }
}
