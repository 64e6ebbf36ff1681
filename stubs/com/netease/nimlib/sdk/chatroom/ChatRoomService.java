// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomService): enters and leaves chat
// rooms, sends room messages, lists members and history, puts a member out, marks managers, keeps a black list,
// and keeps the room's queue.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomService {
    /** "roomId/account" of each muted member. */
    private static final Set<String> MUTED = ConcurrentHashMap.newKeySet();
    /** "roomId/account" of each member on the room's black list, who may not enter it. */
    private static final Set<String> BLACK = ConcurrentHashMap.newKeySet();

    public InvocationFuture<Void> enterChatRoom(String roomId, Map<String, Object> extension) {
        if (BLACK.contains(roomId + "/" + NimServer.get().getAccount())) {
            return new InvocationFuture<>(13003, null);
        }
        return new InvocationFuture<>(NimServer.get().enterRoom(roomId, extension), null);
    }

    public void exitChatRoom(String roomId) {
        NimServer.get().exitRoom(roomId);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (MUTED.contains(message.getSessionId() + "/" + NimServer.get().getAccount())) {
            return new InvocationFuture<>(13004, null);
        }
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

    /** Sets the queue entry key of the room (every member is told by a queue-change notification). */
    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        return new InvocationFuture<>(NimServer.get().updateQueue(roomId, key, value), null);
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return new InvocationFuture<>(200, NimServer.get().queue(roomId));
    }

    /** Makes account a manager of the room (isAdd) or no longer one; answers the member (null when not in the room). */
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, String roomId, String account) {
        return new InvocationFuture<>(200, NimServer.get().markManager(roomId, account, isAdd));
    }

    public InvocationFuture<Void> markChatRoomMutedList(boolean isAdd, String roomId, String account) {
        return mark(MUTED, isAdd, roomId, account);
    }

    public InvocationFuture<Void> markChatRoomBlackList(boolean isAdd, String roomId, String account) {
        return mark(BLACK, isAdd, roomId, account);
    }

    private static InvocationFuture<Void> mark(Set<String> list, boolean isAdd, String roomId, String account) {
        if (isAdd) {
            list.add(roomId + "/" + account);
        } else {
            list.remove(roomId + "/" + account);
        }
        return new InvocationFuture<>(200, null);
    }
}
