package com.dratavan.xchat_android_core.room.giftvalue.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** Charm of the room's seats at the server time currentTime: one value per uid. */
@Data
public class RoomGiftValue implements Serializable {
    private long currentTime;
    private List<IndexGiftValue> giftValueVos;
}
