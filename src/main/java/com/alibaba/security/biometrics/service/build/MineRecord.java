package com.alibaba.security.biometrics.service.build;

/**
 * One failed action attempt: its reason code and time.
 */
public class MineRecord {
    public final int reason;
    public final long time;

    public MineRecord(int reason, long time) {
        this.reason = reason;
        this.time = time;
    }
}
