package com.dratavan.xchat_android_core.user.event;

/** Posted on EventBus: 清空评论未读. */
public class CommentCleanEvent {
}
