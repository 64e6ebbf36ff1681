package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.bean.PrizeBean;

import java.util.ArrayList;
import java.util.List;

/** Prizes drawn from a room box (first 26): the drawing user's uid and the prize lines. */
public class RoomBoxPrizeAttachment extends CustomAttachment {
    private long uid;
    private List<PrizeBean> msgList = new ArrayList<>();

    public RoomBoxPrizeAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public List<PrizeBean> getMsgList() {
        return msgList;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        JSONArray list = data.getJSONArray("msgList");
        if (list != null) {
            msgList = list.toJavaList(PrizeBean.class);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("msgList", JSONObject.toJSON(msgList));
        return data;
    }
}
