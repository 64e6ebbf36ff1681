package com.dratavan.xchat_android_core.user.event;

/** Posted on EventBus after login: 登录用户资料未完善（无昵称）. */
public class NeedCompleteInfoEvent {
}
