package com.dratavan.xchat_android_core.im.custom.bean;

import java.io.Serializable;

/** A visitor of a room: nick and avatar. */
public class RoomVisitBean implements Serializable {

    private String nick;
    private String avatar;

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
