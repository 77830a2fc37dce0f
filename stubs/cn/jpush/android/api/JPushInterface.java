// Stand-in for the JPush SDK (hosted push service): keeps what the app registers, receives no pushes.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The alias and tags the app last set (what the push service would target). */
    public static String alias;
    public static Set<String> tags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = tags;
    }
}
