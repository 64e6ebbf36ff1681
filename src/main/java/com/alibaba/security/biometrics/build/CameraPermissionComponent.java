/*
 * Guards camera access for the biometrics page: it checks the CAMERA runtime permission, asks the
 * system for it once, and finishes the activity if the permission is still missing on a later
 * check. The requested and grantResult fields carry state between two methods.
 * requestPermissionIfNeeded starts a request, and onRequestPermissionsResult records the first
 * grant result when the system answers with this class's request code.
 */
package com.alibaba.security.biometrics.build;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.security.common.log.Logging;

@ComponentPriority(priority = 9)
public class CameraPermissionComponent extends BaseComponent {

    public static final String  LOG_TAG                   = "CameraPermissionComponent";
    /**
     * Passed to the system permission request and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    public static final int     REQUEST_CODE         = 1;

    /**
     * 权限相关标识
     */
    public               int     grantResult;
    /**
     * Set true on the first request and never cleared here, so after one request a further
     * missing-permission check finishes the activity, and shouldPrompt stops navigating.
     */
    public               boolean requested;

    private void requestCameraPermission(@NonNull Activity activity,
                                         @NonNull String[] permissions,
                                         @IntRange(from = 0) int requestCode) {

        if (!requested) {
            Logging.w(LOG_TAG, "go Setting by requestPermissions");
            requested = true;
            // Holds 404 until onRequestPermissionsResult overwrites it with the real result or -1.
            grantResult = 404;

            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        } else {
            AudioHelper.beforeFinish(activity);
            activity.finish();
        }
    }

    @Override
    public boolean shouldPrompt(Activity activity) {
        if (!requested) {
            // Navigates only before any permission request; both branches return false, so
            // PageComponentHolder.dispatchEnter always moves on to the next component.
            ActivityNavigator
                    .navigate(activity, 159);
            return false;
        }

        return false;
    }

    public boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean requestPermissionIfNeeded(Activity activity) {
        if (ContextCompat
                .checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Logging.d(LOG_TAG, "No permission:" + requested);
            requestCameraPermission(
                    activity,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            // Returning true makes PageComponentHolder.dispatchPreview stop, so later components
            // are not asked in that pass.
            return true;
        }

        return false;
    }

    @Override
    public boolean isSkipped(Activity activity) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Logging.d(LOG_TAG, "[onRequestPermissionsResult] start ... " +
                "--requestCode: " + requestCode);

        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                grantResult = grantResults[0];
            } else {
                // Android delivers an empty array when the request interaction is interrupted;
                // that case is stored as -1 (PERMISSION_DENIED) and reported as error 1015.
                grantResult = -1;
                PageComponentHolder.getComponent(ErrorComponent.class)
                        .onError(1015);
            }
            Logging.d(LOG_TAG, "... onRequestPermissionsResult " +
                    "granted=" + (grantResult == PackageManager.PERMISSION_GRANTED));
        }
    }
}
