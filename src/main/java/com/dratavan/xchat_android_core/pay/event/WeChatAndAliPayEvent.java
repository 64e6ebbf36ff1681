package com.dratavan.xchat_android_core.pay.event;

/** The order id and channel of a UMS payment, posted by PaymentActivity. */
public class WeChatAndAliPayEvent {
    private final String chargId;
    private final String channel;

    public WeChatAndAliPayEvent(String chargId, String channel) {
        this.chargId = chargId;
        this.channel = channel;
    }

    public String getChargId() {
        return chargId;
    }

    public String getChannel() {
        return channel;
    }
}
