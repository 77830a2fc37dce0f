/*
 * Holds one video's url and title plus a lists field of entries shaped as VideoAreaListBean.
 */
package com.zenlaria.tenement.bean.newmodule.safety;

import java.util.List;

public class VideoAreaDetailsBean {
    private String url;
    private String title;
    private List<VideoAreaListBean> lists;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoAreaListBean> getLists() {
        return lists;
    }
}
