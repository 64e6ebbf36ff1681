package com.dratavan.xchat_android_core.im.custom.bean;

/** A family shared to a friend in the app (first 22, second 222). */
public class InAppSharingFamilyAttachment extends CustomAttachment {

    public InAppSharingFamilyAttachment() {
        super(22, 222);
    }
}
