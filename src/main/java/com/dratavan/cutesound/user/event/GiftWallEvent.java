package com.dratavan.cutesound.user.event;

import com.dratavan.xchat_android_core.user.bean.GiftWallListInfo;

/**
 * Posted on RxBus when a gift wall has loaded.
 */
public class GiftWallEvent {
    private final GiftWallListInfo giftWallListInfo;

    public GiftWallEvent(GiftWallListInfo giftWallListInfo) {
        this.giftWallListInfo = giftWallListInfo;
    }

    public GiftWallListInfo getGiftWallListInfo() {
        return giftWallListInfo;
    }
}
