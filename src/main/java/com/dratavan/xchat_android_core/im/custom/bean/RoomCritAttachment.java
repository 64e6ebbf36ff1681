package com.dratavan.xchat_android_core.im.custom.bean;

/** A room crit activity notice (first 48, second 482-484). */
public class RoomCritAttachment extends CustomAttachment {

    public RoomCritAttachment(int second) {
        super(48, second);
    }
}
