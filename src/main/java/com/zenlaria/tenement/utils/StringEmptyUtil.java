package com.zenlaria.tenement.utils;

public class StringEmptyUtil {
    /** True when the name holds anything but Chinese characters, letters, '·' and spaces. */
    public static boolean inputJudge(String name) {
        return !name.trim().matches("[\\u4e00-\\u9fa5a-zA-Z·\\s]+");
    }
}
