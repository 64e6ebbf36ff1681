package com.dratavan.xchat_android_core.im.custom.bean;

/** A gift drawn from a room box (first 26, second 265). */
public class RoomBoxGiftAttachment extends CustomAttachment {

    public RoomBoxGiftAttachment(int first, int second) {
        super(first, second);
    }
}
