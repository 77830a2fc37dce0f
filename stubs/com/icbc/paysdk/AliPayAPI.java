// Stand-in for the ICBC pay SDK's Alipay channel (billing): answers "not paid" (6001, cancelled) through the callback.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.UnionPayReq;

public class AliPayAPI {
    /** The answer of every ICBC Alipay payment: false = not paid. Only test code may set it to true. */
    public static boolean paid = false;
    private static final AliPayAPI instance = new AliPayAPI();

    public interface AliPayResultCallBack {
        void onResp(String resultStatus);
    }

    public static AliPayAPI getInstance() {
        return instance;
    }

    public void doSdk(Activity activity, UnionPayReq req, AliPayResultCallBack callBack) {
        callBack.onResp(paid ? "9000" : "6001");
    }
}
