package com.dratavan.xchat_android_core.room.bean;

import java.util.List;

/** Answer of a gold box draw: the prizes won and the keys left. */
public class OpenBoxResult {
    private List<PrizeInfo> prizeItemList;
    private int remainKeyNum;

    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public int getRemainKeyNum() {
        return remainKeyNum;
    }
}
