/*
 * Describes one row of a vote participation list for a multi-type adapter. Its itemType is
 * PERCENT_TITLE or PERCENT_PERSON, and its payload is a PercentHeadBean or a DetailsPrecentBean,
 * the latter taken from the vote details package.
 */
package com.zenlaria.tenement.bean.homepager.vote.percent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlaria.tenement.bean.homepager.vote.details.DetailsPrecentBean;

public class VotePercentBean implements MultiItemEntity {
    /**
     * 标题
     */
    public static final int PERCENT_TITLE = 1;
    /**
     * 投票记录
     */
    public static final int PERCENT_PERSON = 2;

    /**
     * Defaults to 0, which matches neither constant until setItemType is called.
     */
    private int itemType;
    private DetailsPrecentBean detailsPrecentBean;
    private PercentHeadBean percentHeadBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public DetailsPrecentBean getDetailsPrecentBean() {
        return detailsPrecentBean;
    }

    public void setDetailsPrecentBean(DetailsPrecentBean detailsPrecentBean) {
        this.detailsPrecentBean = detailsPrecentBean;
    }

    public PercentHeadBean getPercentHeadBean() {
        return percentHeadBean;
    }

    public void setPercentHeadBean(PercentHeadBean percentHeadBean) {
        this.percentHeadBean = percentHeadBean;
    }
}
