/*
 * One red packet record with its display type text, amount and creation time. Both red packet
 * requests use it.
 */
package com.dratavan.xchat_android_core.bills.bean;

public class RedBagInfo {
    /**
     * Already a display string; there is no numeric type code here.
     */
    private String typeStr;
    /**
     * A double, so fractional packet amounts are kept.
     */
    private double packetNum;
    private long createTime;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
