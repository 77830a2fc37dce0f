/*
 * Full view of one repair request under a data wrapper: contact, room, content, type text, state,
 * three timestamps, a comment flag, an optional comment and a list of images. The comment sits in
 * its own nested type with float ratings, and the images use ImageBean, which RepairsItemBean
 * shares. No field here has a setter, so everything is read-only once loaded.
 */
package com.zenlaria.tenement.bean.homepager.repairs;

import java.util.List;

public class RepairsDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is a String, as in RepairsItemBean, so compare ids with equals rather than ==.
         */
        private String id;
        private String contact_name;
        private String contact_phone;
        private String room_info;
        private String content;
        private String type_str;
        private String state;
        private String create_time;
        private String dispatch_time;
        private String end_time;
        /**
         * An int flag kept apart from the comment object; nothing ties the two together, so the
         * flag can be set while comment is null, or the reverse.
         */
        private int is_comment;
        private CommentBean comment;
        /**
         * Null when unset, so check it before iterating.
         */
        private List<ImageBean> image;

        public String getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getRoom_info() {
            return room_info;
        }

        public String getContent() {
            return content;
        }

        public String getType_str() {
            return type_str;
        }

        public String getState() {
            return state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDispatch_time() {
            return dispatch_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public CommentBean getComment() {
            return comment;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public static class CommentBean {
            private String content;
            /**
             * The ratings are floats so they can hold fractional values; each reads as 0 when
             * unset.
             */
            private float star;
            private float response_speed;
            private float service_attitude;
            private float effect_service;
            private String create_time;

            public String getContent() {
                return content;
            }

            public float getStar() {
                return star;
            }

            public float getResponse_speed() {
                return response_speed;
            }

            public float getService_attitude() {
                return service_attitude;
            }

            public float getEffect_service() {
                return effect_service;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
