package com.zenlaria.tenement.utils;

public class OnClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClick;

    /** True when this tap comes within INTERVAL ms of the last accepted one. */
    public static boolean isTooFast() {
        long now = System.currentTimeMillis();
        if (now - lastClick < INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
