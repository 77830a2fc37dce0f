/*
 * Bundles the string parameters of a payment request under a data wrapper: app and message ids,
 * format, charset, signature type and signature, timestamp, a biz_content string and a ca value.
 * Every field is text and has only a getter, so once loaded the set is read as a whole and cannot
 * be changed here.
 */
package com.zenlaria.tenement.bean.homepager.pay;

public class IcbcPayInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String app_id;
        private String msg_id;
        private String format;
        private String charset;
        private String sign_type;
        private String sign;
        private String timestamp;
        private String biz_content;
        private String ca;

        public String getApp_id() {
            return app_id;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getFormat() {
            return format;
        }

        public String getCharset() {
            return charset;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getBiz_content() {
            return biz_content;
        }

        public String getCa() {
            return ca;
        }
    }
}
