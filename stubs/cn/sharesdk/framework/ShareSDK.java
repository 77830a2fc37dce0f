// Stand-in for ShareSDK (hosted share / sign-in service): one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) platforms.put(name, p = new Platform(name));
        return p;
    }
}
