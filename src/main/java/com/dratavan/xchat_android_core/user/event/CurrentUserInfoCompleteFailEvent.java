package com.dratavan.xchat_android_core.user.event;

/** Completing the new user's profile failed. */
public class CurrentUserInfoCompleteFailEvent {

    public String errorMsg;

    public CurrentUserInfoCompleteFailEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
