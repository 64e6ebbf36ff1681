/*
 * Mutable state of one seat. The constructor sets only the position; the lock, mute and vip flags
 * start false and uid starts at 0 until a setter changes them.
 */
package com.dratavan.xchat_android_core.bean;

import java.io.Serializable;

/** State of one seat: its position, lock and mute flags, and the VIP seat's holder. */
public class RoomMicInfo implements Serializable {
    /**
     * There is no setter, so a seat keeps the number it was built with.
     */
    private int position;
    private boolean micLock;
    private boolean micMute;
    private boolean vip;
    /**
     * Stays 0 until setUid is called, and nothing in this class ties it to the vip flag.
     */
    private long uid;

    public RoomMicInfo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isMicLock() {
        return micLock;
    }

    public void setMicLock(boolean micLock) {
        this.micLock = micLock;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
