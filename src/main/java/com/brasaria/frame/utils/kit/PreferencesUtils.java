/*
 * Static wrappers that read and write strings and booleans in a single private SharedPreferences
 * file.
 */
package com.brasaria.frame.utils.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    /**
     * Every key from every caller shares this one file, so keys must be unique across the app.
     */
    private static final String NAME = "frame_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * straight after the write already sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent; SharedPreferences throws ClassCastException if the
        // key holds a value of another type.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false when the key is absent, so a missing key and a stored false look the same.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }
}
