package com.dratavan.xchat_android_core.im.custom.bean;

/** A lottery notice in a chat (first 13). */
public class LotteryAttachment extends CustomAttachment {

    public LotteryAttachment(int first, int second) {
        super(first, second);
    }
}
