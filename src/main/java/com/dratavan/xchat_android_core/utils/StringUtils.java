package com.dratavan.xchat_android_core.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** A post's text for showing: blank runs of lines cut to one empty line, ends trimmed. */
    public static String refreshEditTextUI(String text) {
        return text == null ? "" : text.replaceAll("(\\s*\\n){3,}", "\n\n").trim();
    }

    /** A gift count: from ten thousand on as N.Nw. */
    public static String formatCirclePlazaGiftCount(long count) {
        if (count < 10000) return String.valueOf(count);
        return String.format(java.util.Locale.CHINA, "%.1fw", count / 10000.0);
    }
}
