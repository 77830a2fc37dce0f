package com.zenlaria.tenement.bean.newmodule.people;

import java.util.List;

/**
 * Holds one post as shown in a list: author, time, text, images, is_like, label and two counters,
 * read-only through getters.
 */
public class PeopleListBean {
    /**
     * The id is a String here but an int in PeopleDetailsBean, so passing it between the two needs
     * a conversion.
     */
    private String id;
    private String avatar;
    private String create_time;
    private String nickname;
    private String period_name;
    private String content;
    private List<ImgsBean> imgs;
    private String is_like;
    private String label_name;
    private int praise_num;
    private int pinglun_num;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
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

    public String getContent() {
        return content;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getLabel_name() {
        return label_name;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getPinglun_num() {
        return pinglun_num;
    }

    public static class ImgsBean {
        private String path;

        public String getPath() {
            return path;
        }
    }

    /**
     * Adds nothing to MyParticipationBean; it only lets that type be named inside this class.
     */
    public static class ListsBean extends MyParticipationBean {
    }
}
