package com.dratavan.xchat_android_core.certification.event;

/**
 * Posted when a real-name check ends: 2 passed, 1 failed, -1 not done, -3 error.
 */
public class CertificationResultEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public CertificationResultEvent setStatus(int status) {
        this.status = status;
        return this;
    }
}
