package com.dratavan.xchat_android_core.im.custom.bean;

/** A nameplate notice (first 54). */
public class NameplateAttachment extends CustomAttachment {

    public NameplateAttachment(int first, int second) {
        super(first, second);
    }
}
