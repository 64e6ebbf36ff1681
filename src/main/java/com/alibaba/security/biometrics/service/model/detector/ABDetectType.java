package com.alibaba.security.biometrics.service.model.detector;

/**
 * What the detector looks for: an action, stillness, nothing (AIMLESS) or no more (DONE).
 */
public enum ABDetectType {
    DONE(-1),
    AIMLESS(0),
    BLINK(1),
    MOUTH(2),
    POS_YAW(3),
    POS_PITCH(4),
    POS_PITCH_UP(5),
    POS_PITCH_DOWN(6),
    BLINK_STILL(7),
    MOUTH_STILL(8),
    YAW_STILL(9),
    PITCH_STILL(10),
    KEEP_STILL(11);

    private final int value;

    ABDetectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of this value; an unknown value gives AIMLESS. */
    public static ABDetectType valueOf(int value) {
        for (ABDetectType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return AIMLESS;
    }
}
