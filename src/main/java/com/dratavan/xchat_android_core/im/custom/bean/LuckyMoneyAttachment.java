package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * A group red packet handed out (first 21, second 211).
 */
public class LuckyMoneyAttachment extends CustomAttachment {

    public LuckyMoneyAttachment() {
        super(21, 211);
    }
}
