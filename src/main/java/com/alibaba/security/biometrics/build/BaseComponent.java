/*
 * This is the default Component: every hook returns false, which lets dispatch go on to the next
 * component. Subclasses override only the hooks they need, as ErrorComponent and
 * AudioSettingComponent do with start.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * A component whose hooks do nothing and let the next component run.
 */
public class BaseComponent implements Component {
    @Override
    public boolean shouldPrompt(Activity activity) {
        return false;
    }

    @Override
    public boolean start(Activity activity, ALBiometricsParams params) {
        return false;
    }

    @Override
    public boolean requestPermissionIfNeeded(Activity activity) {
        return false;
    }

    @Override
    public boolean isSkipped(Activity activity) {
        return false;
    }
}
