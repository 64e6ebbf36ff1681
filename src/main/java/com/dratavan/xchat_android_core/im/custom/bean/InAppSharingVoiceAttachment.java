package com.dratavan.xchat_android_core.im.custom.bean;

/** A voice shared to a friend in the app (first 22, second 224). */
public class InAppSharingVoiceAttachment extends CustomAttachment {

    public InAppSharingVoiceAttachment() {
        super(22, 224);
    }
}
