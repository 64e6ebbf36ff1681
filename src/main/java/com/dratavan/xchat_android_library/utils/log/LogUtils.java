/*
 * Thin wrappers over android.util.Log that accept any object as the tag and log a null message as
 * the text null.
 */
package com.dratavan.xchat_android_library.utils.log;

import android.util.Log;

public class LogUtils {

    private static String tag(Object tag) {
        // A String is used as is and null becomes LogUtils. Any other object gives its class's
        // simple name, so passing an activity tags lines with that activity's class name.
        return tag instanceof String ? (String) tag : tag == null ? "LogUtils" : tag.getClass().getSimpleName();
    }

    public static void e(Object tag, String format, Object... args) {
        // Formatting only runs when arguments are given, so a lone message containing % is logged
        // literally.
        Log.e(tag(tag), args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void log(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void print(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }
}
