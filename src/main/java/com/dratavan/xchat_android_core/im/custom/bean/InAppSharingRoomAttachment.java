package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * A room shared to a friend in the app, under the name the chat holders are registered with; the
 * parser gives a shared room (first 22, second 221) as RoomInfoAttachment.
 */
public class InAppSharingRoomAttachment extends CustomAttachment {
    public InAppSharingRoomAttachment() {
        super(22, 221);
    }
}
