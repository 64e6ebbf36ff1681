/*
 * Declares the room operations for microphone seats and member lists: locking and unlocking a seat
 * position, opening or closing a seat's mic, loading chat room members, fetching a user list by
 * type, and updating the mic queue. Unlocking returns an RxJava Observable; most others report
 * through a DialogActionCallback.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.WealthAvarResponseBean;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;

import io.reactivex.Observable;

import java.util.List;

public interface IHomePartyModel extends IModel {

    // 解锁麦
    Observable<String> unLockMicroPhone(int position, String micMember, String roomId);

    // 开麦/闭麦
    void openOrCloseMicroPhone(int position, int status, long micMember, String roomId, DialogActionCallback<String> callback);


    // 开麦
    void openMicroPhone(int position, long microPhoneMember, DialogActionCallback<String> callback);

    // 闭麦
    void closeMicroPhone(int position, long microPhoneMember, DialogActionCallback<String> callback);

    /**
     * Takes the seat position, member and room id as strings, unlike the open and close calls that
     * take a long member id.
     */
    void lockMicroPhone(int position, String micMember, String roomId, DialogActionCallback<String> callback);

    void loadNormalMembers(String roomId, long uid, int pageSize, DialogActionCallback<List<ChatRoomMember>> callback);

    void getUserList(long roomUid, long type, DialogActionCallback<WealthAvarResponseBean> callback);

    /**
     * Has no return value or callback, so callers get no result or failure from it.
     */
    void updateMicQueue(String roomId, String micPosition, String status);
}
