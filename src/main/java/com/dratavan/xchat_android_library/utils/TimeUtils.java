/*
 * Turns epoch milliseconds into text: fixed patterns, clock-style durations and a relative
 * description that falls back to formatTime. Each format call builds a new SimpleDateFormat with
 * Chinese locale rules in the default time zone.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** mm:ss (h:mm:ss from an hour on). */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Example: 3,725,000 ms is 3725 s, so h = 1, m = 2, s = 5 and the result is 1:02:05, while
        // 65,000 ms gives 01:05.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 刚刚, N分钟前, N小时前, 昨天 HH:mm, then the date. */
    public static String getTimeDescription(Context context, long millis) {
        long diff = System.currentTimeMillis() - millis;
        // A time in the future makes diff negative and also reads as just now.
        if (diff < 60_000) return "刚刚";
        if (diff < 3_600_000) return diff / 60_000 + "分钟前";
        // Start of today. Reaching here means at least an hour has passed, and times since
        // midnight report whole hours, e.g. 150 minutes gives 2.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (millis >= today.getTimeInMillis()) return diff / 3_600_000 + "小时前";
        if (millis >= today.getTimeInMillis() - 86_400_000) return "昨天 " + formatTime(millis, "HH:mm");
        return formatTime(millis, "yyyy-MM-dd");
    }
}
