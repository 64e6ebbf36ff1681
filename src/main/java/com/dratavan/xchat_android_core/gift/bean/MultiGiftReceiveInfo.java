package com.dratavan.xchat_android_core.gift.bean;

/** A gift sent to several users in a room (the receivers in targetUids). */
public class MultiGiftReceiveInfo extends GiftReceiveInfo {
}
