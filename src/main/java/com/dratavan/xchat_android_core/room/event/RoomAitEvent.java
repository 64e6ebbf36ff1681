package com.dratavan.xchat_android_core.room.event;

/**
 * Posted on the RxBus when a public-screen row is long-pressed: the account to mention and the
 * "@nick  " text for the input box.
 */
public class RoomAitEvent {
    private String account;
    private String content;

    public RoomAitEvent(String account, String content) {
        this.account = account;
        this.content = content;
    }

    public String getAccount() {
        return account;
    }

    public String getContent() {
        return content;
    }
}
