package com.dratavan.xchat_android_core.room.bean;

/** Whether a user holds the VIP seat right. */
public class VipInfo {
    private boolean isVip;

    public boolean isIsVip() {
        return isVip;
    }
}
