/*
 * A mutable holder for deep link values: a new-user flag, string ids for the user, room and
 * moment, and the link type and channel. Every field but channel has a setter; channel has only a
 * getter, so code here never sets it.
 */
package com.dratavan.xchat_android_core.linked.bean;

/**
 * The parameters a deep link carried: whom it came from, the room or moment it points at.
 */
public class LinkedInfo {
    private boolean newUser;
    private String roomUid;
    private String uid;
    private String type;
    private String momentId;
    private String channel;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        // Lists every field by name on one line; null values print as the text null.
        return "LinkedInfo{newUser=" + newUser + ", roomUid=" + roomUid + ", uid=" + uid + ", type=" + type
                + ", momentId=" + momentId + ", channel=" + channel + "}";
    }
}
