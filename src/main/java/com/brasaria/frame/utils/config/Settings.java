/*
 * Static mutable fields shared process-wide; this class never assigns them.
 */
package com.brasaria.frame.utils.config;

public class Settings {

    public static int displayWidth;

    public static int displayHeight;

    public static String lastUrl;
}
