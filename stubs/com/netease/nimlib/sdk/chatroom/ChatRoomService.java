// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomService): enters and leaves chat
// rooms, sends room messages, lists members and history, and puts a member out.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.Map;

public class ChatRoomService {

    public InvocationFuture<Void> enterChatRoom(String roomId, Map<String, Object> extension) {
        return new InvocationFuture<>(NimServer.get().enterRoom(roomId, extension), null);
    }

    public void exitChatRoom(String roomId) {
        NimServer.get().exitRoom(roomId);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return new InvocationFuture<>(NimServer.get().sendRoomMessage(message), null);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId) {
        return new InvocationFuture<>(200, NimServer.get().members(roomId));
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, int limit) {
        return new InvocationFuture<>(200, NimServer.get().roomHistory(roomId, limit));
    }

    public InvocationFuture<Void> kickMember(String roomId, String account) {
        NimServer.get().kickOut(roomId, account, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
        return new InvocationFuture<>(200, null);
    }
}
