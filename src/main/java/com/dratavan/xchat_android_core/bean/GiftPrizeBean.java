package com.dratavan.xchat_android_core.bean;

import java.io.Serializable;

/** One gift of a gift package the user received: its name, picture and count. */
public class GiftPrizeBean implements Serializable {
    private String giftName;
    private String picUrl;
    private int giftNum;

    public GiftPrizeBean(String giftName, String picUrl, int giftNum) {
        this.giftName = giftName;
        this.picUrl = picUrl;
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
