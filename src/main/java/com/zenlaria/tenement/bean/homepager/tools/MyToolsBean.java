/*
 * Wraps either a ToolTitleBean or a ToolItemBean as one row for a multi-type list adapter;
 * dataType, set through setDataType, is what getItemType returns to pick the row layout.
 */
package com.zenlaria.tenement.bean.homepager.tools;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyToolsBean implements MultiItemEntity {
    /**
     * 标题类型
     */
    public static final int TITLE_TYPE = 1;
    /**
     * 普通类型
     */
    public static final int ITEM_TYPE = 2;

    /**
     * There is no constructor, so this starts at 0, which is neither TITLE_TYPE nor ITEM_TYPE; set
     * it before the row reaches the adapter.
     */
    private int dataType;
    private ToolTitleBean toolTitleBean;
    private ToolItemBean toolItemBean;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ToolTitleBean getToolTitleBean() {
        return toolTitleBean;
    }

    public void setToolTitleBean(ToolTitleBean toolTitleBean) {
        this.toolTitleBean = toolTitleBean;
    }

    public ToolItemBean getToolItemBean() {
        return toolItemBean;
    }

    public void setToolItemBean(ToolItemBean toolItemBean) {
        this.toolItemBean = toolItemBean;
    }

    @Override
    public String toString() {
        return "AllMyToolsBean{" +
                "dataType=" + dataType +
                ", toolTitleBean=" + toolTitleBean +
                ", toolItemBean=" + toolItemBean +
                '}';
    }

    @Override
    public int getItemType() {
        return getDataType();
    }
}
