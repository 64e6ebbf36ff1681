package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;

/**
 * Posted on RxBus for every red packet sent to everyone (server-wide or in a room).
 */
public class AllRedEvent {
    private final RedPacketInfoV3 redPacketInfoV3;

    public AllRedEvent(RedPacketInfoV3 redPacketInfoV3) {
        this.redPacketInfoV3 = redPacketInfoV3;
    }

    public RedPacketInfoV3 getRedPacketInfoV3() {
        return redPacketInfoV3;
    }
}
