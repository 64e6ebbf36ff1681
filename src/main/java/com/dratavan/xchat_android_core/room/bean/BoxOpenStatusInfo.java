package com.dratavan.xchat_android_core.room.bean;

/** Whether a kind of gold box is open now. */
public class BoxOpenStatusInfo {
}
