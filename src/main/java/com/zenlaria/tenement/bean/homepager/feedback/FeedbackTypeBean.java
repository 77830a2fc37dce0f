/*
 * Gson target pairing type_id with type_name, which getPickerViewText returns.
 */
package com.zenlaria.tenement.bean.homepager.feedback;

public class FeedbackTypeBean {
    private String type_id;
    private String type_name;

    public String getType_id() {
        return type_id;
    }

    public String getPickerViewText() {
        return type_name;
    }
}
