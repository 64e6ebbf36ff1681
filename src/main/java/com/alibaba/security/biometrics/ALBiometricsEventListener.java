package com.alibaba.security.biometrics;

import android.os.Bundle;

/**
 * What the liveness page tells the one who started it.
 */
public interface ALBiometricsEventListener {
    void onUserCancel();

    void onLogRecord(Bundle bundle);

    int onBeforeRetry(Bundle bundle);

    void onSuccess(Bundle result);

    /** code: the page's result code; closed: the page has closed. */
    void onFinish(int code, boolean closed);

    void onError(int code, Bundle data);
}
