package com.mellador.bibi.redpachet.event;

import com.dratavan.xchat_android_core.redPacket.bean.RedSendInfo;

/** Posted on RxBus when the sent records arrive, so the history header shows their totals. */
public class RedSendEvent {
    private final RedSendInfo redSendInfo;

    public RedSendEvent(RedSendInfo redSendInfo) {
        this.redSendInfo = redSendInfo;
    }

    public RedSendInfo getRedSendInfo() {
        return redSendInfo;
    }
}
