package com.dratavan.xchat_android_core.room.bean;

/** One room tag a room's settings can choose. */
public class RoomSettingTabInfo {
}
