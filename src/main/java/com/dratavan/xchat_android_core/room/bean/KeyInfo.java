/*
 * A plain bean holding key and gold figures for the box draw, returned by BoxModel's key queries
 * and purchases; its getters and setters store and return values without any checks.
 */
package com.dratavan.xchat_android_core.room.bean;

public class KeyInfo{
    private int keyPrice;
    private int keyNum;
    /**
     * Kept as a double, unlike the int fields around it, so a fractional value survives.
     */
    private double goldNum;

    private int luckBoxOpen;



    public int getKeyPrice() {
        return keyPrice;
    }

    public void setKeyPrice(int keyPrice) {
        this.keyPrice = keyPrice;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public int getLuckBoxOpen() {
        return luckBoxOpen;
    }

    public void setLuckBoxOpen(int luckBoxOpen) {
        this.luckBoxOpen = luckBoxOpen;
    }
}
