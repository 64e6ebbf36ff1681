package com.dratavan.xchat_android_core.redPacket.bean;

/** One red packet this user received: the amount, the sender, the time in ms and whether it was the largest part. */
public class ReceiveRecordListBean {
    private int receiveAmount;
    private String senderNick;
    private String avatar;
    private long createTime;
    private boolean luckiest;

    public int getReceiveAmount() {
        return receiveAmount;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isLuckiest() {
        return luckiest;
    }
}
