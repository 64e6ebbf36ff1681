package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/** A room tip about one user (followed the room, shared it...): that user's uid. */
public class RoomTipAttachment extends CustomAttachment {
    private long uid;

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

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        return data;
    }
}
