package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.bean.PrizeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Prizes drawn from a room box (first 26): the drawing user's uid, the prize lines and the notice
 * level (how long the room shows the notice).
 */
public class RoomBoxPrizeAttachment extends CustomAttachment {
    private long uid;
    private List<PrizeBean> msgList = new ArrayList<>();
    private Level level = new Level();

    public RoomBoxPrizeAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public List<PrizeBean> getMsgList() {
        return msgList;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        JSONArray list = data.getJSONArray("msgList");
        if (list != null) {
            msgList = list.toJavaList(PrizeBean.class);
        }
        if (data.getJSONObject("level") != null) {
            level = data.getJSONObject("level").toJavaObject(Level.class);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("msgList", JSONObject.toJSON(msgList));
        data.put("level", JSONObject.toJSON(level));
        return data;
    }

    /** The notice level of a draw: seconds the room shows its notice (0: the room's default). */
    public static class Level {
        private long roomStaySeconds;

        public long getRoomStaySeconds() {
            return roomStaySeconds;
        }

        public void setRoomStaySeconds(long roomStaySeconds) {
            this.roomStaySeconds = roomStaySeconds;
        }
    }
}
