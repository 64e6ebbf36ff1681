package com.dratavan.xchat_android_core.utils;

/** Server time: the offset of /client/init's timestamp from the device clock. */
public class CurrentTimeUtils {

    private static long offset;

    public static void initTime(long serverTime) {
        if (serverTime > 0) offset = serverTime - System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
