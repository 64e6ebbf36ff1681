package com.alibaba.security.biometrics.service.build;

/**
 * Where a detection session is; the values grow along the flow.
 */
public enum DetectPhase {
    INIT(0),
    ADJUST_BEGIN(1),
    ADJUST_END(2),
    ACTION_BEGIN(3),
    ACTION_END(4),
    RECOGNIZE_BEGIN(5),
    RECOGNIZE_END(6),
    REFLECT_BEGIN(7),
    REFLECT_END(8),
    FINISH(9),
    STOPPED(10);

    private final int value;

    DetectPhase(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
