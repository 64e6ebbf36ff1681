/*
 * One income or withdrawal record as listed by day in IncomeListInfo. It names both sides, each
 * with a nick and an avatar, and carries three amounts and a time, each field with a plain getter
 * and setter.
 */
package com.dratavan.xchat_android_core.bills.bean;

public class IncomeInfo {
    /**
     * The user side of the record, while the target fields hold the other party. Any of the four
     * text fields stays null when never set.
     */
    private String userNick;
    private String userAvatar;
    private String targetNick;
    private String targetAvatar;
    /**
     * Three separate double amounts are kept, and nothing here relates goldNum, amount and money
     * to each other or picks one of them to show.
     */
    private double goldNum;
    private double amount;
    private double money;
    /**
     * A raw long time that this class neither converts nor formats.
     */
    private long recordTime;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
