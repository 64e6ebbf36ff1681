package com.dratavan.xchat_android_core.magic.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A magic effect sent to one user in a room: the sender (uid, nick), the receiver's nick, the magic
 * and whether it exploded.
 */
@Data
public class MagicReceivedInfo implements Serializable {
    private long uid;
    private String nick;
    private String targetNick;
    private int magicId;
    private boolean needShowExplodeEffect;
}
