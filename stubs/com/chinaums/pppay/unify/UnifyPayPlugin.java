// Stand-in for the Chinaums unified pay plugin (billing): answers "not paid" (1000, cancelled) through the listener.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    /** The answer of every Chinaums payment: false = not paid. Only test code may set it to true. */
    public static boolean paid = false;
    private static final UnifyPayPlugin instance = new UnifyPayPlugin();
    private UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        if (listener != null) listener.onResult(paid ? "0000" : "1000", paid ? "paid" : "not paid");
    }
}
