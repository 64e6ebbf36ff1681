package com.alibaba.security.biometrics.service.model.params;

import android.os.Bundle;

/**
 * The liveness settings, read from the parameter bundle the caller gives.
 */
public class ALBiometricsParams {
    /** Show the step guide (with its start button) before detecting. */
    public boolean stepNav;
    /** How many times the user may restart after a failure. */
    public int retryThreshold;
    /** The business side has no retries left. */
    public boolean reachBusinessRetryLimit;
    public String userName;
    /** A fixed action sequence (ABDetectType values), or null to generate one. */
    public int[] strategy;
    public int actionCount;
    /** Start with the adjust (hold still) step. */
    public boolean stepAdjust;
    /** Failed action attempts allowed before detection ends. */
    public int mineThreshold;
    /** Seconds allowed for each step. */
    public int timeout;
    public boolean faceRecognizeEnable;
    public boolean faceImgCheckEnable;
    public boolean reflectEnable;
    public int reflectMode;
    public int reflectILThreshold;
    public int reflectPrevFailThreshold;

    public ALBiometricsParams(Bundle b) {
        if (b == null) {
            b = new Bundle();
        }
        stepNav = b.getBoolean("stepNav", true);
        retryThreshold = b.getInt("retryThreshold", 2);
        reachBusinessRetryLimit = b.getBoolean("reachBusinessRetryLimit", false);
        userName = b.getString("userName", "");
        strategy = b.getIntArray("strategy");
        actionCount = b.getInt("actionCount", 2);
        stepAdjust = b.getBoolean("stepAdjust", true);
        mineThreshold = b.getInt("mineThreshold", 3);
        timeout = b.getInt("timeout", 10);
        faceRecognizeEnable = b.getBoolean("faceRecognizeEnable", false);
        faceImgCheckEnable = b.getBoolean("faceImgCheckEnable", false);
        reflectEnable = b.getBoolean("reflectEnable", false);
        reflectMode = b.getInt("reflectMode", 0);
        reflectILThreshold = b.getInt("reflectILThreshold", 0);
        reflectPrevFailThreshold = b.getInt("reflectPrevFailThreshold", 0);
    }
}
