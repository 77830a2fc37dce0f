/*
 * Wraps one contact summary under data: name, address, service and supervisory phones, work time,
 * zip code and a housekeeper_phone list of HousekeeperPhoneBean entries. All values are strings
 * read through getters. The list and data may each be null if never set.
 */
package com.zenlaria.tenement.bean.project.safety;

import java.util.List;

public class SafetyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String service_phone;
        private String work_time;
        private String zip_code;
        private String supervisory_phone;
        /**
         * A list, so it can hold zero or many entries, unlike the single service and supervisory
         * numbers.
         */
        private List<HousekeeperPhoneBean> housekeeper_phone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getService_phone() {
            return service_phone;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getZip_code() {
            return zip_code;
        }

        public String getSupervisory_phone() {
            return supervisory_phone;
        }

        public List<HousekeeperPhoneBean> getHousekeeper_phone() {
            return housekeeper_phone;
        }
    }
}
