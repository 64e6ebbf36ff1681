/*
 * Posts, delays and cancels runnables through one Handler bound to the main looper. removeRunnable
 * therefore cancels only callbacks posted through this class.
 */
package com.alibaba.security.biometrics.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable r) {
        MAIN.post(r);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void removeRunnable(Runnable r) {
        MAIN.removeCallbacks(r);
    }
}
