package com.alibaba.security.biometrics.service.model;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * What the liveness service tells its user.
 */
public class ALBiometricsEvents {

    public interface OnFrameDetectedListener {
        void onFrameDetected(ABFaceFrame frame);
    }

    public interface OnAdjustStartListener {
        void onAdjustStart();
    }

    public interface OnActionStartListener {
        void onActionStart(ABDetectType type, int index, int times);
    }

    public interface OnActionEndListener {
        void onActionEnd(ABDetectType nextType, int index, int times);
    }

    public interface OnMessageListener {
        void onMessage(int msgCode, Bundle param);
    }

    public interface OnReflectStartListener {
        void onReflectStart();
    }

    /** code 0: passed; otherwise the param's K_ERROR_CODE says why not. */
    public interface OnFinishListener {
        void onFinish(int code, Bundle param);
    }

    public interface OnLogRecordListener {
        void onLogRecord(Bundle bundle);
    }

    /** Asked before the detection ends after too many failures; the answer picks the error code. */
    public interface OnBeforeRetryListener {
        int onBeforeRetry(Bundle bundle);
    }
}
