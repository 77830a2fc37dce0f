// Stand-in for the UnionPay control (billing): starts no payment app; the order stays unpaid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
    }
}
