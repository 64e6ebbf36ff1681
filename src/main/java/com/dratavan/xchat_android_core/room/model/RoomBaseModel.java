/*
 * Gives the room details screen two calls: starRoom hands off to AvRoomModel, and queryManagerList
 * reads the current chat room's members from the NetEase SDK and keeps those of type ADMIN.
 * Instances hold no state, so AvRoomModel.enterRoom just creates one to load the manager list.
 */
package com.dratavan.xchat_android_core.room.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/** The calls of the room details screen on the room the user is in. */
public class RoomBaseModel extends BaseModel {

    public Single<String> starRoom(long roomUid) {
        return AvRoomModel.get().starRoom(roomUid);
    }

    /** Up to limit members of the current room that are its managers. */
    public Single<List<ChatRoomMember>> queryManagerList(int limit) {
        // The room id is read from AvRoomDataManager when the Single is subscribed, so the call
        // needs a current room at that moment.
        return Single.create(emitter -> NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(String.valueOf(AvRoomDataManager.get().getRoomId()))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        List<ChatRoomMember> managers = new ArrayList<>();
                        for (ChatRoomMember member : members) {
                            // The scan goes on past the limit but adds nothing more, so the result
                            // holds the first limit admins in member order. A limit of 0 or less,
                            // or a room with no admins, gives an empty list, not an error.
                            if (managers.size() < limit && member.getMemberType() == MemberType.ADMIN) {
                                managers.add(member);
                            }
                        }
                        emitter.onSuccess(managers);
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new Exception("查询管理员失败 " + code));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                }));
    }
}
