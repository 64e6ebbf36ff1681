/*
 * Wraps one RoomGiftValue as the attachment's JSON data, with the fixed type pair set by the
 * no-argument constructor. The bean's properties make up the data object directly, mapped both
 * ways by fastjson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

/** The room's seat charm values broadcast into the chat room (first 42, second 421). */
public class RoomGiftValueAttachment extends CustomAttachment {
    private RoomGiftValue roomGiftValue;

    public RoomGiftValueAttachment() {
        super(42, 421);
    }

    public RoomGiftValue getRoomGiftValue() {
        return roomGiftValue;
    }

    public void setRoomGiftValue(RoomGiftValue roomGiftValue) {
        this.roomGiftValue = roomGiftValue;
    }

    @Override
    protected void parseData(JSONObject data) {
        roomGiftValue = data.toJavaObject(RoomGiftValue.class);
    }

    @Override
    protected JSONObject packData() {
        // With no bean set, packData returns null instead of an empty object.
        return roomGiftValue == null ? null : (JSONObject) JSONObject.toJSON(roomGiftValue);
    }
}
