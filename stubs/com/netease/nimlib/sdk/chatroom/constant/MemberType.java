// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.constant.MemberType): a chat-room
// member's role (a manager is ADMIN, any other member a GUEST).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST, ADMIN
}
