/*
 * Wraps a list reply whose items are NoticeNewListBean; getData returns the list field as stored.
 */
package com.zenlaria.tenement.ui.offices.bean;

import com.zenlaria.tenement.bean.homepager.index.notice.NoticeNewListBean;
import java.util.List;

public class AnnouncementListBean {
    private List<NoticeNewListBean> data;

    public List<NoticeNewListBean> getData() {
        return data;
    }
}
