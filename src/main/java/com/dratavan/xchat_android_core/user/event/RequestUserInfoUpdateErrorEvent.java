package com.dratavan.xchat_android_core.user.event;

/** The profile update failed; carries the message. */
public class RequestUserInfoUpdateErrorEvent {

    private final String data;

    public RequestUserInfoUpdateErrorEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
