package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * A camera the liveness page previews and reads frames from.
 */
public interface CameraAdapter {

    /** Receives each preview frame (NV21) with its size and rotation. */
    interface Callback {
        void onPreviewFrame(byte[] data, int width, int height, int rotation);
    }

    boolean isCameraOpen();

    Camera.Parameters getParameters();

    void openCamera(Context context, Callback callback);

    boolean isRotationLocked();

    void startPreview(SurfaceHolder holder, float previewRate);

    void stopCamera();

    void takePicture(PictureListener listener);
}
