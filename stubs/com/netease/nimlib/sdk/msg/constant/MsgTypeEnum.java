// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.constant): the kind of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(0), audio(2), tip(10), notification(5), custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
