/*
 * Describes one payment entry for display: icon and background resource ids, a title, a target
 * class, a link and an optional note. The icon is exposed only as a sized Drawable through
 * getDrawable, which needs a Context to resolve the resource id.
 */
package com.zenlaria.tenement.bean.homepager.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class PaymentIndexBean {
    private int icon;
    private int bgRes;
    private String paymentTitle;
    private Class<?> clazz;
    private String link;
    private String note;

    public PaymentIndexBean(int icon, int bgRes, String paymentTitle, Class<?> clazz, String link) {
        this.icon = icon;
        this.bgRes = bgRes;
        this.paymentTitle = paymentTitle;
        this.clazz = clazz;
        this.link = link;
    }

    /**
     * Same as the five-argument constructor plus a note; the shorter form leaves note null.
     */
    public PaymentIndexBean(int icon, int bgRes, String paymentTitle, Class<?> clazz, String link, String note) {
        this.icon = icon;
        this.bgRes = bgRes;
        this.paymentTitle = paymentTitle;
        this.clazz = clazz;
        this.link = link;
        this.note = note;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getLink() {
        return link;
    }

    public String getNote() {
        return note;
    }

    public Drawable getDrawable(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        // A Drawable needs bounds before it can be drawn by code that does not size it itself;
        // here they run from the origin to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
