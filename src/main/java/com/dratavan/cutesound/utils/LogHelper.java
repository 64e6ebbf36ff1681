package com.dratavan.cutesound.utils;

import android.util.Log;

/**
 * Debug log of the room message list.
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
