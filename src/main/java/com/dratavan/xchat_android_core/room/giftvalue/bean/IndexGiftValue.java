package com.dratavan.xchat_android_core.room.giftvalue.bean;

import java.io.Serializable;

import lombok.Data;

/** Charm of one user in the room. */
@Data
public class IndexGiftValue implements Serializable {
    private long uid;
    private long giftValue;
}
