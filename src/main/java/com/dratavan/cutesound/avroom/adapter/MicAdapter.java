package com.dratavan.cutesound.avroom.adapter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * Taps on the room's seats (MicroView): a free seat, a seated member's avatar, a locked seat, and
 * the owner seat's contribution, room info and charm buttons.
 */
public interface MicAdapter {

    void onUpMicBtnClick(int position);

    void onAvatarBtnClick(int position, ChatRoomMember member);

    void onLockBtnClick(int position);

    void onContributeBtnClick();

    void onRoomInfoBtnClick();

    /** type: which list of the member uid to open. */
    void onCharmBtnClick(long uid, String type);
}
