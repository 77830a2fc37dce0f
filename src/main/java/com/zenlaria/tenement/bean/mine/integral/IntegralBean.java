/*
 * Read-only integral response: the wrapper holds one DataBean with available and total integral
 * counts as ints and a list of IntegralItemBean rows, which may be null.
 */
package com.zenlaria.tenement.bean.mine.integral;

import java.util.List;

public class IntegralBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int available_integral;
        private int total_integral;
        private List<IntegralItemBean> lists;

        public int getAvailable_integral() {
            return available_integral;
        }

        public int getTotal_integral() {
            return total_integral;
        }

        public List<IntegralItemBean> getLists() {
            return lists;
        }
    }
}
