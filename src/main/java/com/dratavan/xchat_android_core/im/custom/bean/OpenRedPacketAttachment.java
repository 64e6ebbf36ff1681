package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/** A room chat line telling that someone opened a red packet: the nick and the amount (first 50, second 502). */
public class OpenRedPacketAttachment extends CustomAttachment {
    public String nick;
    public int goldNum;

    public OpenRedPacketAttachment() {
        super(50, 502);
    }

    @Override
    protected void parseData(JSONObject data) {
        nick = data.getString("nick");
        goldNum = data.getIntValue("goldNum");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", nick);
        data.put("goldNum", goldNum);
        return data;
    }
}
