package com.dratavan.xchat_android_core.im.custom.bean;

/** A room auction notice (first 1). */
public class AuctionAttachment extends CustomAttachment {

    public AuctionAttachment(int first, int second) {
        super(first, second);
    }
}
