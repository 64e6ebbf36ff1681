/*
 * Wraps a list of gift sends so the combo button can receive it as one RxBus event. The caller's
 * list is kept by reference, not copied, so later changes to that list are visible to whoever
 * reads the event.
 */
package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_core.gift.bean.GiftComboInfo;

import java.util.ArrayList;

/** RxBus event: the gift sends the combo button repeats. */
public class GiftComboList {
    private ArrayList<GiftComboInfo> giftComboList;

    public GiftComboList(ArrayList<GiftComboInfo> giftComboList) {
        this.giftComboList = giftComboList;
    }

    public ArrayList<GiftComboInfo> getGiftComboList() {
        return giftComboList;
    }
}
