package com.dratavan.xchat_android_core.auth.event;

/** Posted on EventBus after logout. */
public class LogoutEvent {
}
