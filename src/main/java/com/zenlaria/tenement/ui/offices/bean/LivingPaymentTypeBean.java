/*
 * Describes one payment option: an icon and background resource id, a title and a note, a target
 * activity class and a Bundle, all set once in the constructor.
 */
package com.zenlaria.tenement.ui.offices.bean;

import android.os.Bundle;

public class LivingPaymentTypeBean {
    private int icon;
    private int bgRes;
    private String title;
    private String note;
    /**
     * activity and bundle are stored, but this class has no getters for them.
     */
    private Class<?> activity;
    private Bundle bundle;

    public LivingPaymentTypeBean(int icon, int bgRes, String title, String note, Class<?> activity, Bundle bundle) {
        this.icon = icon;
        this.bgRes = bgRes;
        this.title = title;
        this.note = note;
        this.activity = activity;
        this.bundle = bundle;
    }

    public int getIcon() {
        return icon;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }
}
