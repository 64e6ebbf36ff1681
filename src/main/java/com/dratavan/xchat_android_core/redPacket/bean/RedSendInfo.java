package com.dratavan.xchat_android_core.redPacket.bean;

import java.util.List;

/** The sent side of the red packet history: totals and one page of records. */
public class RedSendInfo {
    private long totalSendAmount;
    private int totalSendCount;
    private List<SendRecordListBean> sendRecordList;

    public long getTotalSendAmount() {
        return totalSendAmount;
    }

    public int getTotalSendCount() {
        return totalSendCount;
    }

    public List<SendRecordListBean> getSendRecordList() {
        return sendRecordList;
    }
}
