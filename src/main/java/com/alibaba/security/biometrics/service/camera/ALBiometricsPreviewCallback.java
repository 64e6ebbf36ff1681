/*
 * Forwards each camera preview frame, with its width, height and rotation, unchanged to the
 * service's processFrame. It keeps no state beyond the service given at construction.
 */
package com.alibaba.security.biometrics.service.camera;

import com.alibaba.security.biometrics.build.CameraAdapter;
import com.alibaba.security.biometrics.service.ALBiometricsService;

/**
 * Passes the camera's preview frames to the liveness service.
 */
public class ALBiometricsPreviewCallback implements CameraAdapter.Callback {
    private final ALBiometricsService service;

    public ALBiometricsPreviewCallback(ALBiometricsService service) {
        this.service = service;
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int rotation) {
        service.processFrame(data, width, height, rotation);
    }
}
