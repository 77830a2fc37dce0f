/*
 * Flat read-only record of one room: room id and description, holder name and mobile, a numeric
 * type with its text form, a status, member and review counts, and a service phone.
 */
package com.zenlaria.tenement.bean.homepager.house;

public class MyHouseBean {
    private int room_id;
    private String room_info;
    private String username;
    private String mobile;
    private int type;
    /**
     * Text form of type, stored separately; nothing here keeps the two consistent.
     */
    private String type_str;
    private int status;
    private int member_num;
    private int review_num;
    private String service_phone;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_info() {
        return room_info;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public String getType_str() {
        return type_str;
    }

    public int getStatus() {
        return status;
    }

    public int getMember_num() {
        return member_num;
    }

    public int getReview_num() {
        return review_num;
    }

    public String getService_phone() {
        return service_phone;
    }
}
