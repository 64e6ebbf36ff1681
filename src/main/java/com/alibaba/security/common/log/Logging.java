/*
 * Thin pass-throughs to android.util.Log. d and debug behave the same, and so do the Throwable
 * forms of e and error. Those forms use the throwable's string as the message and attach its stack
 * trace.
 */
package com.alibaba.security.common.log;

import android.util.Log;

/**
 * The liveness flow's log, written to the Android log under the caller's tag.
 */
public class Logging {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
