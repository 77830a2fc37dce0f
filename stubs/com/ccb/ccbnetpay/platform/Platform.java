// Stand-in for the CCB pay SDK's payment platform (billing): pay() answers "not paid" through the listener.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;

public class Platform {
    /** The answer of every CCB payment: false = not paid. Only test code may set it to true. */
    public static boolean paid = false;

    public enum PayStyle { APP_OR_H5_PAY }

    Activity activity;
    CcbPayResultListener listener;
    String params;
    PayStyle payStyle;

    public void pay() {
        if (paid) listener.onSuccess(new HashMap<String, String>());
        else listener.onFailed("not paid");
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        final Platform platform;

        Builder(Platform platform) {
            this.platform = platform;
        }

        public B setActivity(Activity activity) {
            platform.activity = activity;
            return (B) this;
        }

        public B setListener(CcbPayResultListener listener) {
            platform.listener = listener;
            return (B) this;
        }

        public B setParams(String params) {
            platform.params = params;
            return (B) this;
        }

        public Platform build() {
            return platform;
        }
    }
}
