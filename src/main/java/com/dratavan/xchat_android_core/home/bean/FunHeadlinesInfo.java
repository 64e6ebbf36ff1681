package com.dratavan.xchat_android_core.home.bean;

/** A fun record (PK, red packet or headline): its text and the room it happened in. */
public class FunHeadlinesInfo {

    private String content;
    private long roomUid;

    public String getContent() {
        return content;
    }

    public long getRoomUid() {
        return roomUid;
    }
}
