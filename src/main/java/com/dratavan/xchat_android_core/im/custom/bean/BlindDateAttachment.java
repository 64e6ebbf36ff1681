package com.dratavan.xchat_android_core.im.custom.bean;

/** A blind-date room notice (first 45, second 451). */
public class BlindDateAttachment extends CustomAttachment {

    public BlindDateAttachment(int second) {
        super(45, second);
    }
}
