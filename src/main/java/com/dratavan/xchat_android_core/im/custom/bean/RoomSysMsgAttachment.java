/*
 * Holds one line of system text, read from and written to the "msg" key of the attachment data.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/** A system line on a room's public screen (first 46): its text. */
public class RoomSysMsgAttachment extends CustomAttachment {
    private String msg;

    public RoomSysMsgAttachment(int first, int second) {
        super(first, second);
    }

    public String getMsg() {
        return msg;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing "msg" key yields null, which packData then writes back as null.
        msg = data.getString("msg");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }
}
