/*
 * Holds a list reply of events, each with an id, title, address, apply_end_time and image, all
 * strings read through getters.
 */
package com.zenlaria.tenement.ui.offices.bean;

import java.util.List;

public class RegistrationEventsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String address;
        /**
         * apply_end_time stays a string, so no deadline check happens here.
         */
        private String apply_end_time;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getApply_end_time() {
            return apply_end_time;
        }

        public String getImage() {
            return image;
        }
    }
}
