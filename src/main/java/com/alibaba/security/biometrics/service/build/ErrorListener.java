/*
 * Callback that receives an error code together with a bundle of extra data.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

public interface ErrorListener {
    void onError(int errorCode, Bundle data);
}
