package com.dratavan.xchat_android_core.home;

import java.io.Serializable;

/**
 * Where a new user is sent after sign-up: the room of this uid.
 */
public class NewUserJumpInfo implements Serializable {
    private long uid;

    public NewUserJumpInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
