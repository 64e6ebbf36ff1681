/*
 * A serializable holder for one taken group red packet, with a getter and a setter for each field.
 * The sender's uid is a long while the receiver's is a String, so code comparing the two must
 * convert one side first.
 */
package com.dratavan.xchat_android_core.luckymoney;

import java.io.Serializable;

/**
 * A group red packet taken: who sent it (uid, nick) and who took it (uid, nick).
 */
public class LuckyMoneyInfo implements Serializable {
    private long senderUid;
    private String nick;
    private String receiveUid;
    private String receiveNick;

    public long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(String receiveUid) {
        this.receiveUid = receiveUid;
    }

    public String getReceiveNick() {
        return receiveNick;
    }

    public void setReceiveNick(String receiveNick) {
        this.receiveNick = receiveNick;
    }
}
