// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserve): observers of
// room messages and of being put out of a room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatRoomServiceObserve {

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        NimServer.register(NimServer.get().roomObservers, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        NimServer.register(NimServer.get().kickObservers, observer, register);
    }
}
