package com.dratavan.xchat_android_core.giftpackage;

import com.dratavan.xchat_android_core.im.custom.bean.GiftPackageAttachment;

/** Posted on EventBus when a gift package notice arrives. */
public class GiftPackageEvent {
    private final GiftPackageAttachment attachment;

    public GiftPackageEvent(GiftPackageAttachment attachment) {
        this.attachment = attachment;
    }

    public GiftPackageAttachment getAttachment() {
        return attachment;
    }
}
