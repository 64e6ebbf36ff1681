package com.dratavan.xchat_android_core.im.custom.bean;

/** The lucky-cat box activity started or ended (first 44, second 441-443). */
public class BoxCatActAttachment extends CustomAttachment {

    public BoxCatActAttachment(int second) {
        super(44, second);
    }
}
