package com.dratavan.xchat_android_core.room.bean;

/** One prize of the gold box: what it is, its picture and how many were won. */
public class PrizeInfo {
    private String prizeImgUrl;
    private int prizeNum;
    private String prizeTypeDesc;

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public String getPrizeTypeDesc() {
        return prizeTypeDesc;
    }

    public String formatXNum() {
        return "x" + prizeNum;
    }
}
