package com.dratavan.xchat_android_core.room.queue.bean;

import java.io.Serializable;

import lombok.Data;

/** A user on a seat, as the gift dialog lists them for picking receivers. */
@Data
public class MicMemberInfo implements Serializable {
    private long uid;
}
