// Stand-in for the ICBC pay SDK's WeChat channel (billing): takes no payment; the order stays unpaid.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;

import com.icbc.paysdk.model.UnionPayReq;

public class WXPayAPI {
    private static final WXPayAPI instance = new WXPayAPI();

    public static void init(Context context, String appId) {
    }

    public static WXPayAPI getInstance() {
        return instance;
    }

    public void doSdk(Activity activity, UnionPayReq req) {
    }
}
