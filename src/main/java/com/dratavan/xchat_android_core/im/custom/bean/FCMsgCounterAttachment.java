package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * A moments counter update (first 39, any second other than 393, 395 and 396).
 */
public class FCMsgCounterAttachment extends CustomAttachment {

    public FCMsgCounterAttachment() {
        super(39, 0);
    }
}
