package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

/** A room in the home lists: owner uid, room id, cover, title, who is in it and its tag. */
public class FunRoomInfo implements Serializable {

    private long uid;
    private long roomId;
    private String title;
    private String avatar;
    private int gender;
    private int onlineNum;
    /** Heat shown on the top-room cards. */
    private int head;
    private String roomTag;
    private String tagPict;

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getHead() {
        return head;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public String getTagPict() {
        return tagPict;
    }
}
