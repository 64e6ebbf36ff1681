package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;

import lombok.Data;

/** One prize line of a room box draw: the winner's nick, how it was won (actType) and the prize. */
@Data
public class PrizeBean implements Serializable {
    private long uid;
    private String nick;
    private int actType;
    private String prizeName;
}
