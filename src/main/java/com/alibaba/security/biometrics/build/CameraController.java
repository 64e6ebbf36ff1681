/*
 * This facade forwards each call to the CameraAdapter given through setCameraAdapter. isOpened and
 * closeCamera allow a missing adapter. openCamera, startPreview and getCameraParameters use the
 * adapter directly, so setCameraAdapter must be called before them.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Drives the page's camera through its adapter.
 */
public class CameraController {
    private CameraAdapter adapter;

    public void setCameraAdapter(CameraAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isOpened() {
        return adapter != null && adapter.isCameraOpen();
    }

    public void openCamera(Context context, CameraAdapter.Callback callback) {
        adapter.openCamera(context, callback);
    }

    public void startPreview(SurfaceHolder holder, float previewRate) {
        adapter.startPreview(holder, previewRate);
    }

    public Camera.Parameters getCameraParameters() {
        return adapter.getParameters();
    }

    public void closeCamera() {
        if (adapter != null) {
            adapter.stopCamera();
        }
    }
}
