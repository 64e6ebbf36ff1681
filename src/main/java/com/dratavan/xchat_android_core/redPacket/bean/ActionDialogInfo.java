package com.dratavan.xchat_android_core.redPacket.bean;

/** An activity entry the room shows (the room's action dialog list). */
public class ActionDialogInfo {
}
