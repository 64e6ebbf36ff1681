package com.dratavan.xchat_android_core.im.custom.bean;

/** A home-feed moment notice (first 52, second 521). */
public class HomeDynamicAttachment extends CustomAttachment {

    public HomeDynamicAttachment() {
        super(52, 521);
    }
}
