package com.dratavan.xchat_android_core.im.custom.bean;

/** The room owner's leave mode switched (first 43, second 431). */
public class LeaveModeAttachment extends CustomAttachment {

    public LeaveModeAttachment() {
        super(43, 431);
    }
}
