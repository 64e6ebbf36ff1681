package com.dratavan.xchat_android_core.redPacket.bean;

/** One red packet this user sent: its kind, amount, parts, parts taken and the time in ms. */
public class SendRecordListBean {
    private int type;
    private long amount;
    private int count;
    private int receiveCount;
    private long createTime;

    public int getType() {
        return type;
    }

    public long getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
