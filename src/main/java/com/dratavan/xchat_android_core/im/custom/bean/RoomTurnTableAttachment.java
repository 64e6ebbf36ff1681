package com.dratavan.xchat_android_core.im.custom.bean;

/** A room turntable notice (first 48, second 481 or 485). */
public class RoomTurnTableAttachment extends CustomAttachment {

    public RoomTurnTableAttachment(int second) {
        super(48, second);
    }
}
