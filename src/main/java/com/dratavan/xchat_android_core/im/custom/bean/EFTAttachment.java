/*
 * Wraps a one-to-one coin transfer. parseData binds the data object onto an EFTRedPacketInfo by
 * property name, and packData converts it back for toJson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A coin transfer message (first 60).
 */
public class EFTAttachment extends CustomAttachment {
    private EFTRedPacketInfo info;

    public EFTAttachment(int first, int second) {
        super(first, second);
    }

    public EFTRedPacketInfo getInfo() {
        return info;
    }

    public void setInfo(EFTRedPacketInfo info) {
        this.info = info;
    }

    @Override
    protected void parseData(JSONObject data) {
        info = data.toJavaObject(EFTRedPacketInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // A null info converts to null, so the sent JSON then has no data key.
        return (JSONObject) JSON.toJSON(info);
    }
}
