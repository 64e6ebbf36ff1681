/*
 * Why an action attempt failed, each reason with the fixed code getValue returns; for example,
 * OCCLUSION gives 4.
 */
package com.alibaba.security.biometrics.service.build;

/**
 * Why an action failed.
 */
public enum FailType {
    UNKNOWN(0),
    TIMEOUT(1),
    ACTIONBLEND(2),
    NOTVIDEO(3),
    OCCLUSION(4);

    private final int value;

    FailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
