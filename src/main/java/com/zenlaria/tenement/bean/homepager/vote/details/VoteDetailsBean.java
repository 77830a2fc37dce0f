/*
 * Describes one row of a vote detail list for a multi-type adapter: itemType selects one of seven
 * layouts, and the matching payload bean is set alongside it. Nothing ties itemType to a payload,
 * so callers must set both, and any payloads they skip stay null.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VoteDetailsBean implements MultiItemEntity {

    /**
     * 标题
     */
    public static final int TITLE_SPAN = 1;
    /**
     * 1张图片
     */
    public static final int ONE_PIC = 2;
    /**
     * 2张图片
     */
    public static final int DOUBLE_PIC = 3;
    /**
     * 9张图片
     */
    public static final int NINE_PIC = 4;
    /**
     * 投票选项
     */
    public static final int OPTION_ITEM = 5;
    /**
     * 投票参与记录统计
     */
    public static final int PERCENT_ITEM = 6;
    /**
     * 选项剩余类型
     */
    public static final int OPTION_TYPE_SPAN = 7;

    /**
     * Defaults to 0, which matches none of the constants 1 to 7, so setItemType must be called
     * before the row is bound.
     */
    private int itemType;
    private DetailsTitleBean detailsTitleBean;
    private DetailsPicBean detailsPicBean;
    private DetailsOptionTypeBean detailsOptionTypeBean;
    private DetailsOptionBean detailsOptionBean;
    /**
     * VotePercentBean carries the same DetailsPrecentBean type, so a single record object can feed
     * both lists.
     */
    private DetailsPrecentBean detailsPrecentBean;

    /**
     * Required by MultiItemEntity; returns the stored value without any mapping.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public DetailsTitleBean getDetailsTitleBean() {
        return detailsTitleBean;
    }

    public void setDetailsTitleBean(DetailsTitleBean detailsTitleBean) {
        this.detailsTitleBean = detailsTitleBean;
    }

    public DetailsPicBean getDetailsPicBean() {
        return detailsPicBean;
    }

    public void setDetailsPicBean(DetailsPicBean detailsPicBean) {
        this.detailsPicBean = detailsPicBean;
    }

    public DetailsOptionTypeBean getDetailsOptionTypeBean() {
        return detailsOptionTypeBean;
    }

    public void setDetailsOptionTypeBean(DetailsOptionTypeBean detailsOptionTypeBean) {
        this.detailsOptionTypeBean = detailsOptionTypeBean;
    }

    public DetailsOptionBean getDetailsOptionBean() {
        return detailsOptionBean;
    }

    public void setDetailsOptionBean(DetailsOptionBean detailsOptionBean) {
        this.detailsOptionBean = detailsOptionBean;
    }

    public DetailsPrecentBean getDetailsPrecentBean() {
        return detailsPrecentBean;
    }

    public void setDetailsPrecentBean(DetailsPrecentBean detailsPrecentBean) {
        this.detailsPrecentBean = detailsPrecentBean;
    }
}
