package com.brasaria.frame.utils.kit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class MapTrunPojo {

    /**
     * Turns a bean into a map of its own fields' names to their values as text (String.valueOf,
     * so a null field becomes "null").
     */
    public static Map<String, String> object2Map(Object object) {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                map.put(field.getName(), String.valueOf(field.get(object)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
