/*
 * start stores the activity. onError then records the code as the page result through sendResult
 * and finishes that activity. Before start has run, onError does nothing.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * Ends the page with an error code that no dialog handles.
 */
public class ErrorComponent extends BaseComponent {
    private Activity activity;

    @Override
    public boolean start(Activity activity, ALBiometricsParams params) {
        this.activity = activity;
        return false;
    }

    public void onError(int code) {
        if (activity != null) {
            ActivityNavigator.sendResult(activity, code);
            activity.finish();
        }
    }
}
