// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): a message of a chat room (sessionId is the room id).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * In the SDK ChatRoomMessage is an interface; this stub is a class whose session type is always
 * ChatRoom.
 */
public class ChatRoomMessage extends IMMessage {
    private ChatRoomMessageExtension chatRoomMessageExtension;

    public ChatRoomMessage(String uuid, String roomId, String fromAccount, MsgTypeEnum msgType, String content,
                           MsgAttachment attachment, long time) {
        super(uuid, roomId, SessionTypeEnum.ChatRoom, fromAccount, msgType, content, attachment, time);
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension chatRoomMessageExtension) {
        this.chatRoomMessageExtension = chatRoomMessageExtension;
    }
}
