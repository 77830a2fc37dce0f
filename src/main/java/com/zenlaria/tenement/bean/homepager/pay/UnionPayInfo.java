/*
 * Nests a Gson JsonObject two levels down, under data and then pay_data, so the request stays an
 * untyped JSON tree rather than a fixed class. Each level can be null, so check every getter
 * before going deeper.
 */
package com.zenlaria.tenement.bean.homepager.pay;

import com.google.gson.JsonObject;

public class UnionPayInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PayDataBean pay_data;

        public PayDataBean getPay_data() {
            return pay_data;
        }

        public static class PayDataBean {
            private JsonObject appPayRequest;

            public JsonObject getAppPayRequest() {
                return appPayRequest;
            }
        }
    }
}
