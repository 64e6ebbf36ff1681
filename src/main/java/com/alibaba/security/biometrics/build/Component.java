package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * A part of the liveness page; each hook returns true to stop the ones after it.
 */
public interface Component {
    boolean shouldPrompt(Activity activity);

    boolean start(Activity activity, ALBiometricsParams params);

    boolean requestPermissionIfNeeded(Activity activity);

    boolean isSkipped(Activity activity);
}
