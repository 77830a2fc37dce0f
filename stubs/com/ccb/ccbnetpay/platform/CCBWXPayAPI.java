// Stand-in for the CCB pay SDK's WeChat setup (payment): nothing to set up.
package com.ccb.ccbnetpay.platform;

import android.content.Context;

public class CCBWXPayAPI {
    private static final CCBWXPayAPI instance = new CCBWXPayAPI();

    public static CCBWXPayAPI getInstance() {
        return instance;
    }

    public void init(Context context, String wxAppId) {
    }
}
