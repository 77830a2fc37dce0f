/*
 * Read-only model of one list entry: an id, title, image, raw date strings, an author and a list
 * of items that carry only a title. The top-level fields have getters only, so they stay at their
 * defaults unless filled reflectively.
 */
package com.zenlaria.tenement.bean.homepager.vote.list;

import java.util.List;

public class VoteListBean {
    private int id;
    private String title;
    private String image;
    private String created_at;
    private String end_time;
    private AuthBean auth;
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEnd_time() {
        return end_time;
    }

    public AuthBean getAuth() {
        return auth;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Unlike the other types in this file, this one can be changed through setters for id, avatar
     * and nickname.
     */
    public static class AuthBean {
        private int id;
        private String avatar;
        private String nickname;

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Holds nothing but a title string.
     */
    public static class ItemsBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
