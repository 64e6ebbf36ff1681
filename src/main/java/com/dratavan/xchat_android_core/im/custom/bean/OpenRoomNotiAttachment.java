package com.dratavan.xchat_android_core.im.custom.bean;

/** A notice that a followed user opened their room (first 6). */
public class OpenRoomNotiAttachment extends CustomAttachment {

    public OpenRoomNotiAttachment(int first, int second) {
        super(first, second);
    }
}
