/*
 * Robolectric test that registers a back camera at id 0 and a front camera at id 1 with
 * ShadowCamera, then checks the adapter's path from open to stop. The adapter must pick the front
 * camera, preview into a SurfaceView's holder and hand each preview frame to its callback, and
 * after stopCamera it must report the camera closed.
 */
package com.alibaba.security.biometrics.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class HalCameraAdapterTest {

    @Test
    public void opensTheFrontCameraAndPreviewsIntoTheSurface() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        HalCameraAdapter adapter = new HalCameraAdapter(new ServiceConfig.Builder().setPreviewWidth(640).setPreviewHeight(480).build());
        // A one-element array lets the lambda count frames while the local stays effectively
        // final.
        int[] frames = new int[1];

        adapter.openCamera(RuntimeEnvironment.getApplication(), (data, w, h, rotation) -> frames[0]++);
        adapter.startPreview(new SurfaceView(Robolectric.setupActivity(android.app.Activity.class)).getHolder(), 640 / 480f);
        // 640 * 480 * 3 / 2 = 460800 bytes is one NV21 frame at the configured preview size, so a
        // single callback should raise the count to 1.
        shadowOf(adapter.mCamera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);

        // The front camera was registered at id 1, so id 1 shows the adapter chose it over the
        // back camera at id 0.
        assertEquals(1, adapter.getCameraId());
        assertTrue(shadowOf(adapter.mCamera).isPreviewing());
        assertEquals(1, frames[0]);
        adapter.stopCamera();
        assertEquals(false, adapter.isCameraOpen());
    }
}
