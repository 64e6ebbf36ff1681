package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;

/** A room's stats on its details screen: followers, gifts received and total turnover. */
public class RoomGiftStatInfo implements Serializable {
    private int favoriteCount;
    private long giftCount;
    private String totalHistoryRoomSerial;

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public String getTotalHistoryRoomSerial() {
        return totalHistoryRoomSerial;
    }
}
