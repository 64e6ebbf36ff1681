package com.dratavan.xchat_android_library.utils;

import android.text.TextUtils;

public class DateFormatUtil {

    /** The time with the pattern; an empty pattern means yyyy-MM-dd HH:mm. */
    public static String format(long millis, String pattern) {
        return TimeUtils.formatTime(millis, TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm" : pattern);
    }
}
