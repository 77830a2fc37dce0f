/*
 * Holds one participation entry with picture, creation time, nickname, period name, pinglun, type,
 * path_ios, label name and content, all as strings with getters only. PeopleListBean.ListsBean
 * extends it without adding members, so changes here reach that class as well.
 */
package com.zenlaria.tenement.bean.newmodule.people;

public class MyParticipationBean {
    private String img;
    private String create_time;
    private String nickname;
    private String period_name;
    private String pinglun;
    private String type;
    private String path_ios;
    private String label_name;
    private String content;

    public String getImg() {
        return img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public String getPinglun() {
        return pinglun;
    }

    public String getType() {
        return type;
    }

    public String getPath_ios() {
        return path_ios;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getContent() {
        return content;
    }
}
