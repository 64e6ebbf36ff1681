package com.dratavan.xchat_android_library.utils;

/**
 * Guards against a second tap arriving too soon after the first.
 */
public class ClickUtils {
    private static long lastClickTime;

    /**
     * True when the previous tap was less than interval ms ago; the tap is remembered either way.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
