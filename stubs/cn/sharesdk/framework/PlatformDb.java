// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }
}
