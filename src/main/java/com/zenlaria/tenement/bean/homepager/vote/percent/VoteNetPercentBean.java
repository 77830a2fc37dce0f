/*
 * Read-only model of a result response, nested three levels: data holds items, and each item holds
 * a title, a vote count, a check state and the users attached to it. There are getters only, so
 * every field stays null or 0 unless filled reflectively, and each list can be null.
 */
package com.zenlaria.tenement.bean.homepager.vote.percent;

import java.util.List;

public class VoteNetPercentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String title;
            private int vote_num;
            private int check_state;
            private List<UsersBean> users;

            public String getTitle() {
                return title;
            }

            public int getVote_num() {
                return vote_num;
            }

            public int getCheck_state() {
                return check_state;
            }

            public List<UsersBean> getUsers() {
                return users;
            }

            /**
             * One user entry: avatar and nickname strings, nothing more.
             */
            public static class UsersBean {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
