package com.dratavan.xchat_android_core.im.custom.bean;

/** A room card: a shared room or a room-info notice (first 20 or 22). */
public class RoomInfoAttachment extends CustomAttachment {

    public RoomInfoAttachment(int first, int second) {
        super(first, second);
    }
}
