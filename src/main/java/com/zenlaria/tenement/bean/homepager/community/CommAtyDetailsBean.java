/*
 * Gson target for a single data object mixing text fields and int fields. Gson maps by field name,
 * so renaming a field leaves it unset. Missing strings stay null and missing ints stay 0.
 */
package com.zenlaria.tenement.bean.homepager.community;

public class CommAtyDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String content;
        private String address;
        private String apply_end_time;
        /**
         * start_time, end_time and apply_end_time are kept as the reply's strings; nothing here
         * parses or compares them as dates.
         */
        private String start_time;
        private String end_time;
        /**
         * limit_num and apply_num are plain ints, so a reply without them reads as 0, the same as
         * a real zero.
         */
        private int limit_num;
        private int apply_num;
        /**
         * The three state fields are ints whose meaning depends on values the server sends, and
         * each is 0 when absent.
         */
        private int collect_state;
        private String apply_text;
        private int apply_state;
        private int comment_state;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getApply_end_time() {
            return apply_end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getLimit_num() {
            return limit_num;
        }

        public int getApply_num() {
            return apply_num;
        }

        public int getCollect_state() {
            return collect_state;
        }

        public String getApply_text() {
            return apply_text;
        }

        public int getApply_state() {
            return apply_state;
        }

        public int getComment_state() {
            return comment_state;
        }
    }
}
