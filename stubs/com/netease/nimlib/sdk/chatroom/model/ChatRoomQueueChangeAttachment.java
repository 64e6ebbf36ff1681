// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment): the
// notification that an entry of a chat room's queue was set (its key and new content).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(String key, String content) {
        super(NotificationType.ChatRoomQueueChange, new ArrayList<>(), new ArrayList<>());
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }
}
