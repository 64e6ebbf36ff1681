package com.dratavan.xchat_android_core.utils;

public class PreventDoubleClickUtil {

    private static final long INTERVAL = 500;
    private static long lastClick;

    /** True for a click within 500 ms of the last one counted. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
