/*
 * The user's balances are kept as doubles, with uid and an int amount beside them. The class is
 * Serializable so it can pass between screens. getDiamond is the only formatted view: it hands
 * diamondNum to LongUtils.formatDiamond, while every other getter returns the raw value.
 */
package com.dratavan.xchat_android_core.pay.bean;

import com.dratavan.xchat_android_library.utils.LongUtils;

import java.io.Serializable;

/** The user's purse: gold (玩币), diamonds (玩钻), gems (silver beans) and red diamonds. */
public class WalletInfo implements Serializable {
    public long uid;
    /**
     * Balances are doubles, so fractional values are kept; amount is an int and holds only whole
     * numbers.
     */
    public double goldNum;
    public double diamondNum;
    public double gemNum;
    public double redDiamond;
    /** Amount a redeemed code added. */
    public int amount;

    /**
     * The exact text returned depends on LongUtils.formatDiamond, and diamondNum itself is not
     * changed.
     */
    public String getDiamond() {
        return LongUtils.formatDiamond(diamondNum);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public double getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(double redDiamond) {
        this.redDiamond = redDiamond;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
