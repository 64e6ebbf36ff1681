package com.dratavan.xchat_android_core.room.giftvalue.bean;

import lombok.Data;

/** A seat update that carries the room's charm values. */
@Data
public class GiftValueCommonUpdate {
    private RoomGiftValue roomGiftValue;
}
