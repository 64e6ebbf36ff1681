package com.dratavan.xchat_android_core.redPacket.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;

/** A red packet waiting in a room or sent in a chat: who sent it, where, its kind and its words. */
public class RedPacketInfoV3 implements Serializable {
    private String redPacketId;
    private long roomUid;
    private int type;
    private String text;
    private UserInfo sender;

    public String getRedPacketId() {
        return redPacketId;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public UserInfo getSender() {
        return sender;
    }

    // Setters for fastjson, which fills the packet of a RedPacket3Attachment through them.
    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }
}
