package com.dratavan.xchat_android_core.im;

/** Posted on RxBus after a grab of a red packet: its id and the amount received (0 when none). */
public class RedPacketEvent {
    private final String redPacketId;
    private final int amount;

    public RedPacketEvent(String redPacketId, int amount) {
        this.redPacketId = redPacketId;
        this.amount = amount;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public int getAmount() {
        return amount;
    }
}
