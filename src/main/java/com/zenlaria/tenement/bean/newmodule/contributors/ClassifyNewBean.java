/*
 * Mutable pairing of a support-library Fragment with a cid and a title.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

import android.support.v4.app.Fragment;

public class ClassifyNewBean {
    private Fragment fragment;
    private int cid;
    private String title;

    /**
     * Leaves fragment and title null and cid at 0 until they are set.
     */
    public ClassifyNewBean() {
    }

    /**
     * Keeps the passed Fragment reference itself, not a copy.
     */
    public ClassifyNewBean(Fragment fragment, int cid, String title) {
        this.fragment = fragment;
        this.cid = cid;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
