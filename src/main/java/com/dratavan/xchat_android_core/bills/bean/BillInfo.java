/*
 * Mutable bean for one bill line, as listed per day in BillItemInfo. Each field has a plain getter
 * and setter, and no field is checked or derived from another.
 */
package com.dratavan.xchat_android_core.bills.bean;

import java.io.Serializable;

/** One bill line: what moved (gold, diamonds, gems) and what for. */
public class BillInfo implements Serializable {
    /**
     * Kept as the raw int from the answer, and nothing here maps it to a kind.
     */
    private int objType;
    /**
     * The amounts are doubles, so fractional values survive, and an amount that was never set
     * reads 0.
     */
    private double goldNum;
    private double diamondNum;
    private double gemNum;
    private String giftName;
    private String roomTitle;
    /**
     * Text ready for display, which nothing here builds from the other fields.
     */
    private String showStr;
    /**
     * A long timestamp that this class neither converts nor formats.
     */
    private long recordTime;

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public double getGemNum() {
        return gemNum;
    }

    public void setGemNum(double gemNum) {
        this.gemNum = gemNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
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
