package com.dratavan.xchat_android_core.home.bean;

/** A newly registered user shown on the new-user list. */
public class RoomNewUserInfo {

    private long uid;
    private String nick;
    private String avatar;
    private int gender;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
