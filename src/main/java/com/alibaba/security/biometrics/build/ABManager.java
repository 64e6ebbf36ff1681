package com.alibaba.security.biometrics.build;

import android.os.Bundle;

/**
 * Holds the liveness parameters of the check being run.
 */
public class ABManager {
    private final Bundle params;

    public ABManager(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
