/*
 * Shares one Gson instance for turning objects into JSON and back.
 */
package com.brasaria.frame.utils.gson;

import com.google.gson.Gson;

public class GsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson gson = new Gson();

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
