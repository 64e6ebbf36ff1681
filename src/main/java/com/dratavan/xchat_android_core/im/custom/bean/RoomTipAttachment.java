/*
 * Carries the users and text of a room tip through six keys of the attachment's JSON data: uid,
 * nick, targetUid, targetNick, welcome and content. parseData and packData use the same keys in
 * the same order, so a packed tip parses back to the same values. The clicked flag is the one
 * field neither method touches, so it stays local to this object and never travels with the
 * message.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A room tip about one user (shared the room, followed the owner, welcome, @-message...): that
 * user (uid, nick), the target user, the welcome words and the @ content; clicked marks a follow
 * button already used on this screen.
 */
public class RoomTipAttachment extends CustomAttachment {
    public long uid;
    public String nick;
    public long targetUid;
    public String targetNick;
    public String welcome;
    public String content;
    /**
     * Not part of the JSON data; starts false and changes only by direct assignment to this public
     * field.
     */
    public boolean clicked;

    public RoomTipAttachment() {
        super();
    }

    public RoomTipAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue gives 0 for a missing uid or targetUid, while the string keys give null.
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        targetUid = data.getLongValue("targetUid");
        targetNick = data.getString("targetNick");
        welcome = data.getString("welcome");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("nick", nick);
        data.put("targetUid", targetUid);
        data.put("targetNick", targetNick);
        data.put("welcome", welcome);
        data.put("content", content);
        return data;
    }
}
