package com.dratavan.xchat_android_core.user.event;

/** Posted on EventBus: 单聊会话的功能（动作）需要重新设置. */
public class UpdateP2PMsgEvent {
}
