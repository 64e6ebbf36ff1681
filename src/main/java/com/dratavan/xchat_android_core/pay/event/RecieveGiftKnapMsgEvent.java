/*
 * An event carrying one int type, set once in the constructor and then read-only.
 */
package com.dratavan.xchat_android_core.pay.event;

public class RecieveGiftKnapMsgEvent {
    private final int type;

    public RecieveGiftKnapMsgEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
