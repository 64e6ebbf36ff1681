package com.dratavan.xchat_android_core.auth.event;

/** Posted on EventBus when a login (any kind) has finished. */
public class LoginEvent {
}
