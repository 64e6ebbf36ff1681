package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

/**
 * A message code and its data, passed on to the page as a prompt.
 */
public class ErrorInfo {
    public final int code;
    public final Bundle data;

    public ErrorInfo(int code, Bundle data) {
        this.code = code;
        this.data = data;
    }
}
