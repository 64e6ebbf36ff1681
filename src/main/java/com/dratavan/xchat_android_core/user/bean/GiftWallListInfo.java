package com.dratavan.xchat_android_core.user.bean;

import java.util.List;

/**
 * A user's gift wall: the gifts (itemVos) with their counts.
 */
public class GiftWallListInfo {
    private List<GiftWallInfo> itemVos;

    public List<GiftWallInfo> getItemVos() {
        return itemVos;
    }
}
