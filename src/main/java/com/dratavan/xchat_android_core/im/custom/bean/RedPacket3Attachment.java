/*
 * Wraps one RedPacketInfoV3 as the attachment's JSON data, mapped to and from the bean by
 * fastjson. The bean's properties form the data object itself with no wrapping key, and each
 * parseData call replaces the held bean with a new one.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;

/**
 * A red packet handed out in a room, announced to the whole server (first 50, second 501).
 */
public class RedPacket3Attachment extends CustomAttachment {
    private RedPacketInfoV3 redPacketInfo;

    public RedPacket3Attachment(int first, int second) {
        super(first, second);
    }

    public RedPacketInfoV3 getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfoV3 redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        redPacketInfo = data.toJavaObject(RedPacketInfoV3.class);
    }

    @Override
    protected JSONObject packData() {
        // JSON.toJSON turns the bean into a JSONObject, which the cast relies on.
        return (JSONObject) JSON.toJSON(redPacketInfo);
    }
}
