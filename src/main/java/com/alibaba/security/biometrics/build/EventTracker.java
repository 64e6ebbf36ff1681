package com.alibaba.security.biometrics.build;

import android.os.Bundle;
import android.util.Log;

/**
 * The page's event log: tracked events (with the log bundle collected so far) and errors.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    private final Bundle logBundle = new Bundle();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public Bundle getLogBundle() {
        return logBundle;
    }

    public void trackEvent(String code, Bundle params) {
        Log.i("EventTracker", code + " " + (params == null ? "" : params) + " " + logBundle);
    }

    public void trackError(Throwable t) {
        Log.e("EventTracker", String.valueOf(t), t);
    }
}
