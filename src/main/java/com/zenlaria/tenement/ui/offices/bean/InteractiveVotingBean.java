/*
 * Holds a list reply of votes. Each vote carries an id, title, image, creation and end times, an
 * author object with id, avatar and nickname, and a list of items that hold only a title. All
 * values are strings read through getters, with no setters.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class InteractiveVotingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String image;
        private String created_at;
        /**
         * end_time is a string, so comparing it with the current time is left to the caller.
         */
        private String end_time;
        private AuthBean auth;
        private List<ItemsBean> items;

        public String getId() {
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

        public static class AuthBean {
            private String id;
            private String avatar;
            private String nickname;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }

        /**
         * An item keeps only its title; it holds no id or count.
         */
        public static class ItemsBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
