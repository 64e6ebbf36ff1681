/*
 * One payment channel: the name to show, a numeric type and a channel string. The bean does not
 * check type, so a value outside 1 to 4 passes through unchanged.
 */
package com.dratavan.xchat_android_core.pay.bean;

/** A pay channel: type 1 Alipay-like, 2 WeChat-like, 3 bank card, 4 mini program. */
public class PayListInfo {
    private String name;
    private int type;
    private String channel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
