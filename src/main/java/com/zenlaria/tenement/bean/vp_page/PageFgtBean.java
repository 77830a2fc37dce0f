/*
 * Pairs a pager Fragment with its title and an int num, all fixed at construction; num has no
 * getter, so only the fragment and the title are read back.
 */
package com.zenlaria.tenement.bean.vp_page;

import android.support.v4.app.Fragment;

public class PageFgtBean {
    private Fragment fragment;
    private String title;
    private int num;

    public PageFgtBean(Fragment fragment, String title, int num) {
        this.fragment = fragment;
        this.title = title;
        this.num = num;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
