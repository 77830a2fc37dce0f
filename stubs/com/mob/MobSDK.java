// Stand-in for MobSDK (the share / sign-in service's init): nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
