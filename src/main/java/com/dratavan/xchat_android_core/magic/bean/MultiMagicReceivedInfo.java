package com.dratavan.xchat_android_core.magic.bean;

import java.io.Serializable;

import lombok.Data;

/** Who received a magic effect sent in a room (the receiver's uid). */
@Data
public class MultiMagicReceivedInfo implements Serializable {
    private long uid;
}
