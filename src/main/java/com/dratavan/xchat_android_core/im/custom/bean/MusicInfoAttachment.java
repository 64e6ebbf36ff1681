package com.dratavan.xchat_android_core.im.custom.bean;

/** The music playing in a room (first 27). */
public class MusicInfoAttachment extends CustomAttachment {

    public MusicInfoAttachment(int first, int second) {
        super(first, second);
    }
}
