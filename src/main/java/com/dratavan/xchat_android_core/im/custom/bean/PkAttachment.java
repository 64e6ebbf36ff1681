package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.RoomPkInfo;

/** A room PK message (first 51: start, update, result...): the PK as it stands. */
public class PkAttachment extends CustomAttachment {
    public RoomPkInfo roomPkInfo;

    public PkAttachment(int second) {
        super(51, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        roomPkInfo = data.toJavaObject(RoomPkInfo.class);
    }

    @Override
    protected JSONObject packData() {
        return (JSONObject) JSONObject.toJSON(roomPkInfo);
    }
}
