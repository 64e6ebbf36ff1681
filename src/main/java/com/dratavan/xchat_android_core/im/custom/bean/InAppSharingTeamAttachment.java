package com.dratavan.xchat_android_core.im.custom.bean;

/** A group shared to a friend in the app (first 22, second 223). */
public class InAppSharingTeamAttachment extends CustomAttachment {

    public InAppSharingTeamAttachment() {
        super(22, 223);
    }
}
