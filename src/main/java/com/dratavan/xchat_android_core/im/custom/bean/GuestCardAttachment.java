package com.dratavan.xchat_android_core.im.custom.bean;

/** A guest card shown in a room (first 53, second 535). */
public class GuestCardAttachment extends CustomAttachment {

    public GuestCardAttachment() {
        super(53, 535);
    }
}
