package com.alibaba.security.biometrics.monitor;

import android.util.Log;

/**
 * Notes the flow's milestones in the log.
 */
public class AppStableMonitor {
    public static void log(String tag, String msg) {
        Log.i("AppStableMonitor", tag + ": " + msg);
    }
}
