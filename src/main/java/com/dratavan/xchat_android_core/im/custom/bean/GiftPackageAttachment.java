package com.dratavan.xchat_android_core.im.custom.bean;

/** A gift package notice (first 55). */
public class GiftPackageAttachment extends CustomAttachment {

    public GiftPackageAttachment(int first, int second) {
        super(first, second);
    }
}
