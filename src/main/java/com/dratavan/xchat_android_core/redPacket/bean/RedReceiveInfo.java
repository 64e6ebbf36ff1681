package com.dratavan.xchat_android_core.redPacket.bean;

import java.util.List;

/** The received side of the red packet history: totals and one page of records. */
public class RedReceiveInfo {
    private long totalReceiveAmount;
    private int totalReceiveCount;
    private int totalLuckiestCount;
    private List<ReceiveRecordListBean> receiveRecordList;

    public long getTotalReceiveAmount() {
        return totalReceiveAmount;
    }

    public int getTotalReceiveCount() {
        return totalReceiveCount;
    }

    public int getTotalLuckiestCount() {
        return totalLuckiestCount;
    }

    public List<ReceiveRecordListBean> getReceiveRecordList() {
        return receiveRecordList;
    }
}
