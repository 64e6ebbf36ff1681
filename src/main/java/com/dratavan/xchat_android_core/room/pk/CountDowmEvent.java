package com.dratavan.xchat_android_core.room.pk;

/** One tick of the running PK's countdown: the milliseconds left. */
public class CountDowmEvent {
    public long time;

    public CountDowmEvent(long time) {
        this.time = time;
    }
}
