package com.dratavan.xchat_android_core.magic.bean;

import java.io.Serializable;

import lombok.Data;

/** A magic effect sent to every seat in a room: the sender (uid, nick), the magic and whether it exploded. */
@Data
public class MultiMagicReceivedInfo implements Serializable {
    private long uid;
    private String nick;
    private int magicId;
    private boolean needShowExplode;
}
