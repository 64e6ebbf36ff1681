/*
 * Process-wide collector of log records. collectLog drops the record when no callback is set;
 * otherwise it copies the data, adds the code and posts a LogRecordTask to the main thread.
 * collectException sends the exception's string form under code 10099.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;

/**
 * Collects the detection's log records and hands each, on the main thread, to the service's log
 * listener.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ALBiometricsEvents.OnLogRecordListener callback;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void collectLog(String code, Bundle data) {
        if (callback == null) {
            return;
        }
        // Copying means the caller's Bundle gets no "code" key, and the caller's later changes
        // cannot alter the posted record.
        Bundle bundle = data == null ? new Bundle() : new Bundle(data);
        bundle.putString("code", code);
        handler.post(new LogRecordTask(this, bundle));
    }

    public void collectException(Throwable e) {
        Bundle bundle = new Bundle();
        // String.valueOf gives "null" for a null Throwable instead of throwing.
        bundle.putString("msg", String.valueOf(e));
        collectLog("10099", bundle);
    }
}
