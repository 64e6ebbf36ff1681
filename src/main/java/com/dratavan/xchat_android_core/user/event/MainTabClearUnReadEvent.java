package com.dratavan.xchat_android_core.user.event;

/** Posted on EventBus: 清空主页消息 tab 的未读数. */
public class MainTabClearUnReadEvent {
}
