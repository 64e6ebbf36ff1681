package com.dratavan.xchat_android_core.user.event;

/** Posted on EventBus after login: 登录用户未绑定手机. */
public class NeedBindPhoneEvent {
}
