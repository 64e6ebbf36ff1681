package com.dratavan.xchat_android_core.gift;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gifts: the gift list as last loaded, looked up by id.
 */
public class GiftModel {

    private static final GiftModel INSTANCE = new GiftModel();

    private final List<GiftInfo> giftInfos = new ArrayList<>();

    public static GiftModel get() {
        return INSTANCE;
    }

    /** The gifts as last loaded. */
    public List<GiftInfo> getGiftInfos() {
        return giftInfos;
    }

    public GiftInfo findGiftInfoById(int giftId) {
        for (GiftInfo giftInfo : giftInfos) {
            if (giftInfo.getGiftId() == giftId) {
                return giftInfo;
            }
        }
        return null;
    }
}
