package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * The detector's last success: the frame it happened on and the step's detect type.
 */
public class ActionRecord {
    int detectType;
    ABFaceFrame frame;

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }
}
