package com.dratavan.xchat_android_core.auth.event;

/** Posted on EventBus when the account was logged in elsewhere. */
public class KickOutEvent {
}
