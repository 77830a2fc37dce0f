/*
 * Pairs a title with a support-library Fragment. The title is fixed once the object is built,
 * while setFragment can swap the fragment later.
 */
package com.zenlaria.tenement.ui.offices.bean;

import android.support.v4.app.Fragment;

public class ViewPagerBean {
    private String title;
    private Fragment fragment;

    public ViewPagerBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
