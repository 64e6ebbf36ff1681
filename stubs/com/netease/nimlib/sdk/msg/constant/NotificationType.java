// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.constant): the kind of a chat-room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomQueueChange, ChatRoomInfoUpdated, ChatRoomManagerAdd, ChatRoomManagerRemove
}
