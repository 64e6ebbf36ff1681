package com.dratavan.xchat_android_core.room.box.bean;

/** A running gold box event. */
public class BoxActInfo {
}
