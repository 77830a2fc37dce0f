/*
 * Holds one release pass reply. Its data object has an id, date, room id and name, state, review
 * time and reason, a list of goods with name and count, and a list of images with id and path. All
 * values are strings, and the class offers getters only.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class ReleasePassBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String date;
        private String room_id;
        private String room_name;
        private String state;
        private String review_time;
        private String review_reason;
        /**
         * Goods arrive here as objects with a string num, while SlipGoodsInfo keeps num as an int.
         */
        private List<GoodsListBean> goods_list;
        private List<ImageBean> image;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getState() {
            return state;
        }

        public String getReview_time() {
            return review_time;
        }

        public String getReview_reason() {
            return review_reason;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public static class GoodsListBean {
            private String goods_name;
            /**
             * num is a string, so it must be parsed before any arithmetic.
             */
            private String num;

            public String getGoods_name() {
                return goods_name;
            }

            public String getNum() {
                return num;
            }
        }

        public static class ImageBean {
            private String id;
            /**
             * These images carry a path, while the images in DecorateEidtApplicationFormBean carry
             * a url.
             */
            private String path;

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
