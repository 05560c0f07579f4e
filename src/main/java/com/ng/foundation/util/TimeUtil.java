package com.ng.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * @return 按 pattern 格式化的时间
     */
    public static String generateTime(long millis, String pattern) {
        // Uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * @return 时长拆成 {天, 时, 分, 秒}
     */
    public static long[] generateTime(long millis) {
        long seconds = millis / 1000;
        // Example: 90061000 ms -> {1, 1, 1, 1}. Hours, minutes and seconds wrap, while days is
        // unbounded.
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }
}
