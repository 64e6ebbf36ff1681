package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;

/** A room the user follows: its owner, number, cover, title, whether it is open, and who is in it. */
public class AttentionRoomInfo implements Serializable {

    private long uid;
    private int erbanNo;
    private String nick;
    private String avatar;
    private String title;
    private boolean valid;
    private int onlineNum;

    public long getUid() {
        return uid;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        return valid;
    }

    public int getOnlineNum() {
        return onlineNum;
    }
}
