package com.dratavan.xchat_android_core.user.bean;

/**
 * One gift on a user's gift wall: how many were received, and whether it is lit (received at all).
 */
public class GiftWallInfo {
    private int giftId;
    private String giftName;
    private String picUrl;
    private int reciveCount;
    private boolean lightUp;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReciveCount() {
        return reciveCount;
    }

    public boolean isLightUp() {
        return lightUp;
    }
}
