/*
 * Pairs a goods name with an int count, both set once in the constructor; the class has no
 * getters.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class SlipGoodsInfo {
    private String goods_name;
    private int num;

    public SlipGoodsInfo(String goods_name, int num) {
        this.goods_name = goods_name;
        this.num = num;
    }
}
