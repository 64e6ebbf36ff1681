package com.dratavan.xchat_android_core.room.bean;

/**
 * Posted on the RxBus when a public-screen row is tapped: the account whose user card opens and
 * the seat it is asked from (-2: not from a seat).
 */
public class ShowUserInfoDialog {
    public String acount;
    public int position;

    public ShowUserInfoDialog(String acount, int position) {
        this.acount = acount;
        this.position = position;
    }
}
