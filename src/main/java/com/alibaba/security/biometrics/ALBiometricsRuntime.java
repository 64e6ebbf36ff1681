package com.alibaba.security.biometrics;

import com.alibaba.security.biometrics.build.ABManager;

/**
 * What the starter of a liveness check leaves for its page: the parameters and the listener.
 */
public class ALBiometricsRuntime {
    public static ABManager I_ABManager;
    public static ALBiometricsEventListener listener;
}
