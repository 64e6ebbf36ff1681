package com.dratavan.xchat_android_core.gift.bean;

import java.io.Serializable;

import lombok.Data;

/** Who received a gift sent in a room (the receiver's uid). */
@Data
public class MultiGiftReceiveInfo implements Serializable {
    private long uid;
}
