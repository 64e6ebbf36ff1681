package com.dratavan.cutesound.avroom.view;

import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.base.IBaseView;
import com.dratavan.xchat_android_library.widget.UserMenuItem;

import java.util.List;

/** The room screen's seats as HomePartyPresenter drives them. */
public interface IHomePartyView extends IBaseView {

    void onRoomInfoLoaded(RoomInfo roomInfo);

    /** The user is on another seat and asked for position: move there. */
    void changeMic(int position, String account, boolean isInvite, RoomInfo roomInfo);

    void onSendMessageSuccess();

    void upMicro(int position, String account, boolean isInvite);

    /** The user card's buttons for the member on position, by fixed keys. */
    SparseArray<UserMenuItem> buildMicMenuItems(int position, ChatRoomMember targetUser, RoomInfo roomInfo);

    void showUserInfoDialog(List<UserMenuItem> menuItemInfo, String account);

    void onKickDownMic();

    /** The owner's or a manager's choices on the free seat position. */
    void showMicOperationDialog(RoomMicInfo roomMicInfo, int position, long targetUid);

    void notifyMicListChanged();
}
