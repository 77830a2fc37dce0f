// Stand-in for the ICBC pay SDK's bank channel (billing): takes no payment; the order stays unpaid.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.UnionPayReq;

public class ICBCAPI {
    private static final ICBCAPI instance = new ICBCAPI();

    public static ICBCAPI getInstance() {
        return instance;
    }

    public void sendReq(Activity activity, UnionPayReq req) {
    }
}
