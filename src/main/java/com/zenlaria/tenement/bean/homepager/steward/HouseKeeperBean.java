/*
 * Profile of one contact person under a data wrapper: avatar, name, motto, tel, wx_qrcode and
 * weixin, all as text. Each getter returns the raw field, so unset entries come back null and
 * callers decide what to hide.
 */
package com.zenlaria.tenement.bean.homepager.steward;

public class HouseKeeperBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String name;
        private String motto;
        private String tel;
        private String wx_qrcode;
        private String weixin;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getMotto() {
            return motto;
        }

        public String getTel() {
            return tel;
        }

        public String getWx_qrcode() {
            return wx_qrcode;
        }

        public String getWeixin() {
            return weixin;
        }
    }
}
