/*
 * Holds one vote option's text in title, exposed through the optionText accessors.
 */
package com.zenlaria.tenement.bean.homepager.vote;

import android.text.TextUtils;

public class VoteOptionBean {
    private int id = 0;
    private String title;

    public String getOptionText() {
        // TextUtils.isEmpty is true for both null and "", so callers get "" and never null.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public void setOptionText(String opTitle) {
        this.title = opTitle;
    }

    @Override
    public String toString() {
        return "VoteOptionBean{" +
                "optionText='" + title + '\'' +
                '}';
    }
}
