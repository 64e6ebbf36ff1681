/*
 * Formats epoch milliseconds with a caller pattern in the China locale, building a new formatter
 * on each call.
 */
package com.dratavan.xchat_android_library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
