package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * What the detector reports. A state hears none of it (the defaults do nothing); DetectListener
 * handles it.
 */
public interface DetectEventListener {
    default void onFrameDetected(long timeToTimeout, ABFaceFrame frame) {
    }

    /** The detect type succeeded; returns the type to look for next. */
    default ABDetectType onDetectSuccess(ABFaceFrame frame, ABDetectType detectType) {
        return ABDetectType.AIMLESS;
    }

    default void onDetectFailed(FailType failType) {
    }

    default void onDetectFailedCode(int failCode, Bundle extraData) {
    }

    default void onMessage(int msgCode, Bundle message) {
    }
}
