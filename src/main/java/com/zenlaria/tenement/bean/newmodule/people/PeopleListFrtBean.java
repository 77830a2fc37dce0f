/*
 * Pairs a support-library Fragment with the id, label_name and status of one entry, plus a selecd
 * flag. The four constructor values are fixed once the object is built. The selecd flag starts
 * false and is the only state changed later.
 */
package com.zenlaria.tenement.bean.newmodule.people;

import android.support.v4.app.Fragment;

public class PeopleListFrtBean {
    private Fragment fragment;
    private String id;
    private String label_name;
    private String status;
    private boolean selecd;

    public PeopleListFrtBean(Fragment fragment, String id, String label_name, String status) {
        this.fragment = fragment;
        this.id = id;
        this.label_name = label_name;
        this.status = status;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getId() {
        return id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public boolean isSelecd() {
        return selecd;
    }

    public void setSelecd(boolean selecd) {
        this.selecd = selecd;
    }
}
