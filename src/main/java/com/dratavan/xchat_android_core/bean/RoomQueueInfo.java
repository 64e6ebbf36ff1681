package com.dratavan.xchat_android_core.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;

/** One seat of the room: the seat state, the member sitting on it (null when free) and its charm. */
public class RoomQueueInfo {
    public RoomMicInfo mRoomMicInfo;
    public ChatRoomMember mChatRoomMember;
    public GiftValueData giftValueData = new GiftValueData();

    public RoomQueueInfo(RoomMicInfo roomMicInfo, ChatRoomMember chatRoomMember) {
        mRoomMicInfo = roomMicInfo;
        mChatRoomMember = chatRoomMember;
    }
}
