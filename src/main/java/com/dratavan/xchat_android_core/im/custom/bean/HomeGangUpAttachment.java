package com.dratavan.xchat_android_core.im.custom.bean;

/** A home gang-up notice (first 52, second 522). */
public class HomeGangUpAttachment extends CustomAttachment {

    public HomeGangUpAttachment() {
        super(52, 522);
    }
}
