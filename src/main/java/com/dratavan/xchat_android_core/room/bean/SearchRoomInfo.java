package com.dratavan.xchat_android_core.room.bean;

/**
 * A room found by search: its owner (uid, number, nick), title, avatar and online count.
 */
public class SearchRoomInfo {
    private long uid;
    private long erbanNo;
    private String nick;
    private String roomTitle;
    private String roomAvatar;
    private int olineNum;

    public long getUid() {
        return uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public int getOlineNum() {
        return olineNum;
    }
}
