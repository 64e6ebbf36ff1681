/*
 * This adapter callback passes a preview frame to the liveness service's callback only while the
 * presenter reports that it is detecting.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.camera.ALBiometricsPreviewCallback;

/**
 * Passes preview frames to the liveness service while the presenter is detecting.
 */
public class CameraOpenCallback implements CameraAdapter.Callback {
    private final FaceDetectPresenter presenter;
    private final ALBiometricsPreviewCallback callback;

    public CameraOpenCallback(FaceDetectPresenter presenter, ALBiometricsPreviewCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int rotation) {
        // The check runs for every frame, so frames stop reaching the service as soon as detection
        // ends. Frames that arrive outside detection are dropped, not queued.
        if (FaceDetectPresenter.isDetecting(presenter)) {
            callback.onPreviewFrame(data, width, height, rotation);
        }
    }
}
