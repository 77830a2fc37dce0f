package com.zenlaria.tenement.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds of a server time "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; a
     * bare date stands for the end of that day. Anything else gives 0.
     */
    public static long timeUtils(String time) {
        if (time == null) return 0;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                long t = format.parse(time.trim()).getTime();
                return pattern.length() == 10 ? t + DAY - 1 : t;
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}
