package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A car (mount) notice (first 15): its text, and in a room the effect (animation url) of the car a
 * user enters with.
 */
public class CarAttachment extends CustomAttachment {
    public String msg;
    public String effect;

    public CarAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        effect = data.getString("effect");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        data.put("effect", effect);
        return data;
    }
}
