// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder): makes chat-room
// messages from the current account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.UUID;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new ChatRoomMessage(UUID.randomUUID().toString(), roomId, NimServer.get().getAccount(), MsgTypeEnum.custom,
                null, attachment, System.currentTimeMillis());
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(UUID.randomUUID().toString(), roomId, NimServer.get().getAccount(), MsgTypeEnum.text,
                text, null, System.currentTimeMillis());
    }

    /** A local tip line (not sent), shown in the room's message list. */
    public static ChatRoomMessage createTipMessage(String content) {
        return new ChatRoomMessage(UUID.randomUUID().toString(), null, NimServer.get().getAccount(), MsgTypeEnum.tip,
                content, null, System.currentTimeMillis());
    }
}
