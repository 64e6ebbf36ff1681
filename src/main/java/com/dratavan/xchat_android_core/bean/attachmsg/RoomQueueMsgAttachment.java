package com.dratavan.xchat_android_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * A seat or member action in a room (first 8: seats, 81 invited up, 82 put down; first 18: kicked
 * out, black list): who did it (handleNick) to whom (targetNick, uid) on which seat (micPosition).
 */
public class RoomQueueMsgAttachment extends CustomAttachment {
    public String handleNick;
    public String targetNick;
    public long uid;
    public int micPosition;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        handleNick = data.getString("handleNick");
        targetNick = data.getString("targetNick");
        uid = data.getLongValue("uid");
        micPosition = data.getIntValue("micPosition");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("handleNick", handleNick);
        data.put("targetNick", targetNick);
        data.put("uid", uid);
        data.put("micPosition", micPosition);
        return data;
    }
}
