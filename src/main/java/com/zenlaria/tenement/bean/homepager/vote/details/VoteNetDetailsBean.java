/*
 * Read-only model of a vote detail response. The outer wrapper holds one DataBean, which carries
 * the title, image, type, timestamps, state, an author (AuthBean) and a list of options
 * (ItemsBean). No field has a setter or is assigned anywhere in the class, so values stay at their
 * defaults (null, 0) unless they are filled reflectively, as a deserializer would do. Callers
 * should null-check data, auth and items before walking down the tree.
 */
package com.zenlaria.tenement.bean.homepager.vote.details;

import java.util.List;

public class VoteNetDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String image;
        private int type;
        /**
         * Both dates are kept as raw strings; no parsing happens here.
         */
        private String created_at;
        private String end_time;
        private int vote_state;
        private AuthBean auth;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getVote_state() {
            return vote_state;
        }

        public AuthBean getAuth() {
            return auth;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class AuthBean {
            private int id;
            private String avatar;
            private String nickname;

            public int getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class ItemsBean {
            private int id;
            private String title;
            /**
             * vote_num and check_state are plain ints that default to 0 when absent.
             */
            private int vote_num;
            private int check_state;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getVote_num() {
                return vote_num;
            }

            public int getCheck_state() {
                return check_state;
            }
        }
    }
}
