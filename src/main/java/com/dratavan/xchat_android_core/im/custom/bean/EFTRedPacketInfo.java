package com.dratavan.xchat_android_core.im.custom.bean;

import java.io.Serializable;

/**
 * A coin transfer sent in a one-to-one chat: amount, note, send time and the transfer record's id.
 */
public class EFTRedPacketInfo implements Serializable {
    private String amount;
    private String describeName;
    private String sendTime;
    private String transferRecordId;
    /** The sender's avatar and nick, as the transfer record query answers them. */
    private String avatar;
    private String nick;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescribeName() {
        return describeName;
    }

    public void setDescribeName(String describeName) {
        this.describeName = describeName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTransferRecordId() {
        return transferRecordId;
    }

    public void setTransferRecordId(String transferRecordId) {
        this.transferRecordId = transferRecordId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }
}
