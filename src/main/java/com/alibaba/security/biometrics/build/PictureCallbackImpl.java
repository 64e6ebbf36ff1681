/*
 * This picture callback passes the bytes to the adapter's current listener, if one is set. It then
 * restarts the preview, which the camera stops when it takes a picture, and marks the adapter as
 * previewing so its state matches the camera.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;

/**
 * Hands a taken picture to the waiting listener and resumes the preview.
 */
public class PictureCallbackImpl implements Camera.PictureCallback {
    private final HalCameraAdapter adapter;

    public PictureCallbackImpl(HalCameraAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        PictureListener listener = HalCameraAdapter.getPictureListener(adapter);
        if (listener != null) {
            listener.onPictureTaken(data);
        }
        if (camera != null) {
            camera.startPreview();
            HalCameraAdapter.setPreviewing(adapter, true);
        }
    }
}
