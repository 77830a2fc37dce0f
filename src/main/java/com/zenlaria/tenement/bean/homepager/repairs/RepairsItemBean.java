/*
 * Summary row for one repair request: a string id, room, state, creation time, content and a list
 * of ImageBean paths. It holds a subset of RepairsDetailsBean.DataBean's fields, without comment
 * or contact data.
 */
package com.zenlaria.tenement.bean.homepager.repairs;

import java.util.List;

public class RepairsItemBean {
    private String id;
    private String room_info;
    private String state;
    private String create_time;
    private String content;
    private List<ImageBean> image;

    public String getId() {
        return id;
    }

    public String getRoom_info() {
        return room_info;
    }

    public String getState() {
        return state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImage() {
        return image;
    }
}
