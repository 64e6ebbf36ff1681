/*
 * One charge record as listed by day in ExpendListInfo: an amount, a display text and a time, each
 * with a getter and setter.
 */
package com.dratavan.xchat_android_core.bills.bean;

public class ExpendInfo {
    /**
     * A double, so fractional amounts are kept, and it reads 0 when never set.
     */
    private double goldNum;
    private String showStr;
    private long recordTime;

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
