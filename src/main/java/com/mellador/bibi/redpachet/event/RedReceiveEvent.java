package com.mellador.bibi.redpachet.event;

import com.dratavan.xchat_android_core.redPacket.bean.RedReceiveInfo;

/** Posted on RxBus when the received records arrive, so the history header shows their totals. */
public class RedReceiveEvent {
    private final RedReceiveInfo redReceiveInfo;

    public RedReceiveEvent(RedReceiveInfo redReceiveInfo) {
        this.redReceiveInfo = redReceiveInfo;
    }

    public RedReceiveInfo getRedReceiveInfo() {
        return redReceiveInfo;
    }
}
