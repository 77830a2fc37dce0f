/*
 * Holds a card's gradient start and end colors as strings and turns them into Android color ints
 * only when read, so each getter call parses again.
 */
package com.zenlaria.tenement.bean.mine;

import android.graphics.Color;

public class BankCardBean {
    private String startColor;
    private String endColor;

    public BankCardBean(String startColor, String endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, so a bad string
     * given to the constructor or a setter only fails here.
     */
    public int getStartColor() {
        return Color.parseColor(startColor);
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return Color.parseColor(endColor);
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
}
