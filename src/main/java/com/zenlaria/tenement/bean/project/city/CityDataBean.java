/*
 * Holds one row for a multi-type list, where cityType chooses the row kind. A CityTitleBean field
 * and a RegionBean.ChildBean field carry the row's content. All three fields have setters, so rows
 * are built empty and then filled in.
 */
package com.zenlaria.tenement.bean.project.city;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CityDataBean implements MultiItemEntity {
    private int cityType;
    private CityTitleBean cityTitleBean;
    private RegionBean.ChildBean childBean;

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public CityTitleBean getCityTitleBean() {
        return cityTitleBean;
    }

    public void setCityTitleBean(CityTitleBean cityTitleBean) {
        this.cityTitleBean = cityTitleBean;
    }

    public RegionBean.ChildBean getChildBean() {
        return childBean;
    }

    public void setChildBean(RegionBean.ChildBean childBean) {
        this.childBean = childBean;
    }

    /**
     * Returns cityType, so a multi-item adapter from the same library picks the row layout from
     * it, and setCityType changes both.
     */
    @Override
    public int getItemType() {
        return cityType;
    }
}
