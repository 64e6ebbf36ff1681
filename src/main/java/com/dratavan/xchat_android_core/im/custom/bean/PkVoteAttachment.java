/*
 * Custom IM attachment for a PK vote: parseData fills uid and pkVal from the received JSON, and
 * packData writes the same two keys back for sending.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class PkVoteAttachment extends CustomAttachment {
    public long uid;
    public int pkVal;

    public PkVoteAttachment() {
        super(51, 514);
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLong("uid");
        pkVal = data.getInteger("pkVal");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("pkVal", pkVal);
        return data;
    }
}
