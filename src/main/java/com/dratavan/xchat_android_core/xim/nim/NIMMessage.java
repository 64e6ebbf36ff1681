package com.dratavan.xchat_android_core.xim.nim;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An IM message as the xim module passes it around. */
public class NIMMessage {

    private final IMMessage message;

    public NIMMessage(IMMessage message) {
        this.message = message;
    }
}
