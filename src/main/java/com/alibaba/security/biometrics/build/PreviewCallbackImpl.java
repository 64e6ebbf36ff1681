/*
 * This preview callback reads the current preview size from the camera and sends the frame
 * downstream with the rotation last stored in SystemHelper.captureRotation.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;

/**
 * Passes each preview frame, with the preview size and the capture rotation, to the callback.
 */
public class PreviewCallbackImpl implements Camera.PreviewCallback {
    private final HalCameraAdapter adapter;
    private final CameraAdapter.Callback callback;

    public PreviewCallbackImpl(HalCameraAdapter adapter, CameraAdapter.Callback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // It checks the adapter's camera rather than the camera argument, so frames still arriving
        // after the adapter has dropped its camera are ignored.
        if (data == null || callback == null || HalCameraAdapter.getCamera(adapter) == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        callback.onPreviewFrame(data, size.width, size.height, SystemHelper.captureRotation);
    }
}
