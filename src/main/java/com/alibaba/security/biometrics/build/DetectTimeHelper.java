package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * How long the page gives an action, in milliseconds (0: no limit).
 */
public class DetectTimeHelper {
    public static int getDuration(ABDetectType type) {
        if (type == null || type == ABDetectType.AIMLESS || type == ABDetectType.DONE || type == ABDetectType.KEEP_STILL) {
            return 0;
        }
        return SessionConfig.getCurrentParams().timeout * 1000;
    }
}
