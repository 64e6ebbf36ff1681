/*
 * This auto focus callback only logs the result, with the adapter's camera id, under the adapter's
 * log tag. It changes no camera or adapter state.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;

import com.alibaba.security.common.log.Logging;

/**
 * Logs the outcome of an auto focus.
 */
public class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {
    private final HalCameraAdapter adapter;

    public AutoFocusCallbackImpl(HalCameraAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Logging.d(HalCameraAdapter.LOG_TAG, "onAutoFocus success=" + success + " camera=" + adapter.getCameraId());
    }
}
