package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.security.biometrics.ALBiometricsActivity;

/**
 * Moves the liveness page on, and sets its result.
 */
public class ActivityNavigator {
    /** Code 159: check the camera permission (asking for it when missing). */
    public static final int CHECK_CAMERA_PERMISSION = 159;

    public static void navigate(Activity activity, int code) {
        if (code == CHECK_CAMERA_PERMISSION && activity instanceof ALBiometricsActivity) {
            PageComponentHolder.dispatchPreview(activity);
        }
    }

    /** The page's result: RESULT_OK for 0, else RESULT_FIRST_USER with the code as "resultCode". */
    public static void sendResult(Activity activity, int resultCode) {
        PageComponentHolder.getComponent(ResultComponent.class).setResultCode(resultCode);
        activity.setResult(resultCode == 0 ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER,
                new Intent().putExtra("resultCode", resultCode));
    }
}
