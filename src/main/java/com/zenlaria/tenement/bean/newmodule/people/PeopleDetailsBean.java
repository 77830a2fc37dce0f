package com.zenlaria.tenement.bean.newmodule.people;

import java.util.List;

/**
 * Holds one post with its author, text, images, label, counters and a discuss list of DiscussBean
 * comments. Each comment can carry a reply list of ReplyBean entries, so the data forms a
 * three-level tree. DiscussBean alone exposes setters, for is_like and zan_num, so a single
 * comment's like state and count can change in place while the post itself stays read-only.
 */
public class PeopleDetailsBean {
    private int id;
    private String avatar;
    /**
     * Kept as a string, unlike the int counters, so callers compare it as text rather than as a
     * boolean.
     */
    private String is_like;
    private String create_time;
    private String nickname;
    private String period_name;
    private String content;
    private List<ImgsBean> imgs;
    private String label_name;
    /**
     * Post-level counts are ints that read 0 when absent, and they are kept apart from each
     * comment's zan_num.
     */
    private int praise_num;
    private int pinglun_num;
    private List<DiscussBean> discuss;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_like() {
        return is_like;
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

    public String getLabel_name() {
        return label_name;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getPinglun_num() {
        return pinglun_num;
    }

    public List<DiscussBean> getDiscuss() {
        return discuss;
    }

    public static class ImgsBean {
        private String path;

        public String getPath() {
            return path;
        }
    }

    public static class DiscussBean {
        private int id;
        private String avatar;
        private String nickname;
        private String create_time;
        private String content;
        private String is_like;
        private int zan_num;
        private List<ReplyBean> reply;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Updating is_like leaves zan_num untouched, so toggling a like in place takes two calls:
         * one here and one to setZan_num, for example moving zan_num from 4 to 5.
         */
        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        /**
         * Replies hold only avatar, nickname, time and text, with no id, no like state and no list
         * of their own, so nesting stops at this level.
         */
        public static class ReplyBean {
            private String avatar;
            private String nickname;
            private String create_time;
            private String reply_content;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getReply_content() {
                return reply_content;
            }
        }
    }
}
