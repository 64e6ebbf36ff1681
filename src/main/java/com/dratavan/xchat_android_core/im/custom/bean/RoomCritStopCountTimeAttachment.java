package com.dratavan.xchat_android_core.im.custom.bean;

/** The countdown end of a room crit activity (first 48, second 486). */
public class RoomCritStopCountTimeAttachment extends CustomAttachment {

    public RoomCritStopCountTimeAttachment(int second) {
        super(48, second);
    }
}
