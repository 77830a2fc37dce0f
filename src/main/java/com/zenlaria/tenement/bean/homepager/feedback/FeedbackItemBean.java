/*
 * One feedback entry filled by Gson, with id, type_str, state, create_time and content as strings
 * and the images as a list of ImageBean.
 */
package com.zenlaria.tenement.bean.homepager.feedback;

import com.zenlaria.tenement.bean.homepager.repairs.ImageBean;
import java.util.List;

public class FeedbackItemBean {
    private String id;
    private String type_str;
    private String state;
    private String create_time;
    private String content;
    /**
     * This is null, not empty, when the reply has no image key, so check it before iterating.
     */
    private List<ImageBean> image;

    public String getId() {
        return id;
    }

    public String getType_str() {
        return type_str;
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
