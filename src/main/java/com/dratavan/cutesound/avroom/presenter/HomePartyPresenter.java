/*
 * Works on the room state shared in the AvRoomDataManager singleton: the current RoomInfo and the
 * seat map keyed by position, where -1 is the owner's seat. Seat changes go out through
 * IMNetEaseManager's SDK calls, and the presenter reads the map again rather than holding its own
 * copy. Some decisions are handed back to the IHomePartyView (upMicro, changeMic,
 * showMicOperationDialog, the user card), and network results are subscribed with bindToLifecycle.
 * Every entry point gives up quietly when the room, the view or the seat is missing.
 */
package com.dratavan.cutesound.avroom.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.cutesound.avroom.view.IHomePartyView;
import com.dratavan.cutesound.avroom.widget.CustomTimeDialog;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.widget.UserMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's seats: taking, leaving and swapping them, the owner's and managers' lock, mute,
 * invite and put-down, the user cards of seated members, and the room's text messages.
 */
public class HomePartyPresenter extends BaseMvpPresenter<IHomePartyView> {

    /**
     * The current uid as a decimal string, the same form as the member accounts it is compared
     * with.
     */
    private static String currentAccount() {
        return String.valueOf(AuthModel.get().getCurrentUid());
    }

    /**
     * A tap on seat position (-2: on the user account outside the seats): a seated member's card,
     * the owner's or a manager's choices on a free seat, or the user takes it.
     */
    public void onMicroClick(int position, String account, boolean isInvite) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Taps before the room is loaded, or after the view is gone, are ignored.
        if (roomInfo == null || getMvpView() == null) {
            return;
        }
        if (position == -2) {
            if (TextUtils.isEmpty(account)) {
                return;
            }
            // A member known locally is shown with their own seat position. Otherwise their info
            // is fetched and the card opens as off-seat (-2).
            ChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(account);
            if (member != null) {
                showMicUserInfo(AvRoomDataManager.get().getMicPosition(account), member);
            } else {
                AvRoomModel.get().getRoomUserInfo(AuthModel.get().getCurrentUid(), LongUtils.parseLong(account))
                        .compose(bindToLifecycle())
                        .subscribe(roomMember -> showMicUserInfo(-2, roomMember), e -> ToastUtils.show(e.getMessage()));
            }
            return;
        }
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // Positions with no seat entry are ignored.
        if (roomQueueInfo == null) {
            return;
        }
        // The order of checks matters. An occupied seat always opens the card, even for admins; a
        // free seat gives admins their menu even when it is locked; anyone else is stopped by the
        // lock, and otherwise the view is asked to seat the current user.
        if (roomQueueInfo.mChatRoomMember != null) {
            showMicUserInfo(position, roomQueueInfo.mChatRoomMember);
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            getMvpView().showMicOperationDialog(roomQueueInfo.mRoomMicInfo, position, AuthModel.get().getCurrentUid());
        } else if (roomQueueInfo.mRoomMicInfo.isMicLock()) {
            ToastUtils.show("该麦位已被锁");
        } else {
            getMvpView().upMicro(position, currentAccount(), isInvite);
        }
    }

    /** The user card of member (on seat position, -2 when on none) with the buttons the user may use on them. */
    public void showMicUserInfo(int position, ChatRoomMember member) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (getMvpView() == null || member == null) {
            return;
        }
        // The view supplies the buttons by fixed keys; if it returns null, no card is shown.
        SparseArray<UserMenuItem> items = getMvpView().buildMicMenuItems(position, member, roomInfo);
        if (items == null) {
            return;
        }
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        List<UserMenuItem> menu = new ArrayList<>();
        // On their own card the user gets only key 5, and only while seated.
        if (TextUtils.equals(member.getAccount(), currentAccount())) {
            if (seat != null) {
                menu.add(items.get(5));
            }
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            if (seat != null) {
                // An admin looking at a seated member gets put-down, then key 6 when the seat is
                // muted or key 1 when it is not. Off-seat they get key 0.
                menu.add(new UserMenuItem("抱TA下麦", () -> downMicroPhone(position, true)));
                menu.add(seat.mRoomMicInfo.isMicMute() ? items.get(6) : items.get(1));
            } else {
                menu.add(items.get(0));
            }
            if (AvRoomDataManager.get().isRoomOwner()) {
                // Only the owner adds key 11 for a manager or key 16 for anyone else. For example,
                // the owner on a seated, unmuted non-manager gets put-down, 1, 16, 15 and then 10.
                menu.add(items.get(AvRoomDataManager.get().isManager(member.getAccount()) ? 11 : 16));
            }
            menu.add(items.get(15));
        }
        // Key 10 is added last for every viewer.
        menu.add(items.get(10));
        getMvpView().showUserInfoDialog(menu, member.getAccount());
    }

    /** The user account takes seat position; from another seat they move (changeMic). */
    public void upMicroPhone(int position, String account, boolean isInvite) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (roomInfo == null || roomQueueInfo == null || getMvpView() == null) {
            return;
        }
        if (roomQueueInfo.mChatRoomMember != null) {
            // A seat held by this same account is left as it is with no toast; a seat held by
            // someone else is refused.
            if (!TextUtils.equals(roomQueueInfo.mChatRoomMember.getAccount(), account)) {
                ToastUtils.show("该麦位已有人");
            }
            return;
        }
        // The lock is bypassed by an invite or by an admin.
        if (roomQueueInfo.mRoomMicInfo.isMicLock() && !isInvite && !AvRoomDataManager.get().isRoomAdmin()) {
            ToastUtils.show("该麦位已被锁");
            return;
        }
        // A user already seated is moved through the view's changeMic rather than taking a second
        // seat.
        if (AvRoomDataManager.get().isOnMic(LongUtils.parseLong(account))) {
            getMvpView().changeMic(position, account, isInvite, roomInfo);
            return;
        }
        // The member's info is fetched first so the SDK queue update can carry it. A successful
        // write is silent; only failures are shown.
        AvRoomModel.get().getRoomUserInfo(AuthModel.get().getCurrentUid(), LongUtils.parseLong(account))
                .compose(bindToLifecycle())
                .subscribe(member -> IMNetEaseManager.get().updateMicQueueBySdk(position, roomQueueInfo.mRoomMicInfo, member,
                        new DialogActionCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                            }

                            @Override
                            public void onFail(int error, String message) {
                                ToastUtils.show(message);
                            }
                        }), e -> ToastUtils.show(e.getMessage()));
    }

    /** Moves the seated user account to seat position: off the old seat, onto the new one. */
    public void changeMic(int position, String account, boolean isInvite, RoomInfo roomInfo, DialogActionCallback<String> callback) {
        int oldPosition = AvRoomDataManager.get().getMicPosition(account);
        RoomQueueInfo oldSeat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(oldPosition);
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // The call fails with -1 when either seat is missing, the target is taken, or the user is
        // already on the target.
        if (oldSeat == null || seat == null || seat.mChatRoomMember != null || oldPosition == position) {
            callback.onFail(-1, "换麦失败");
            return;
        }
        // The member is read before the down call so the same member object is put on the new
        // seat.
        ChatRoomMember member = oldSeat.mChatRoomMember;
        // Down first, then up, and up runs only after down succeeds. If down fails, the user stays
        // on the old seat and callback gets that error. callback must not be null.
        IMNetEaseManager.get().downMicroPhoneBySdk(oldPosition, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                IMNetEaseManager.get().updateMicQueueBySdk(position, seat.mRoomMicInfo, member, callback);
            }

            @Override
            public void onFail(int error, String message) {
                callback.onFail(error, message);
            }
        });
    }

    /** Frees seat position; isKick: the owner or a manager puts its member down (told to the room). */
    public void downMicroPhone(int position, boolean isKick) {
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (seat == null || seat.mChatRoomMember == null) {
            return;
        }
        if (isKick) {
            // Message 82 with the member's uid, nick and position goes out before the seat is
            // freed.
            IMNetEaseManager.get().sendMicMessageBySdk(82, LongUtils.parseLong(seat.mChatRoomMember.getAccount()),
                    seat.mChatRoomMember.getNick(), position);
        }
        // Both calls use the account read before the down request. The SDK down has no callback,
        // so its failure is not reported.
        GiftValueMrg.get().requestDownMic(position, seat.mChatRoomMember.getAccount());
        IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
    }

    /** Invites the user uid up to seat position (they take it on their side). */
    public void inviteUpMicro(long uid, int position) {
        ChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(String.valueOf(uid));
        // The nick is null when the user is not found locally; message 81 is sent anyway.
        IMNetEaseManager.get().sendMicMessageBySdk(81, uid, member == null ? null : member.getNick(), position);
    }

    public void lockMicroPhone(int position, long roomUid) {
        updateMicState(position, true, null);
    }

    public void unLockMicroPhone(int position) {
        updateMicState(position, false, null);
    }

    /** Mutes seat position: whoever sits there cannot speak. */
    public void closeMicroPhone(int position) {
        updateMicState(position, null, true);
    }

    public void openMicroPhone(int position) {
        updateMicState(position, null, false);
    }

    /**
     * A null lock or mute keeps the seat's current value. For example, closeMicroPhone(3) on a
     * locked seat sends lock true and mute true.
     */
    private void updateMicState(int position, Boolean lock, Boolean mute) {
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // Only the owner or a manager may change a seat's state.
        if (seat == null || !AvRoomDataManager.get().isRoomAdmin()) {
            return;
        }
        RoomMicInfo micInfo = new RoomMicInfo(position);
        micInfo.setMicLock(lock != null ? lock : seat.mRoomMicInfo.isMicLock());
        micInfo.setMicMute(mute != null ? mute : seat.mRoomMicInfo.isMicMute());
        // The seated member, if any, is sent along so the update does not empty the seat.
        IMNetEaseManager.get().updateMicQueueBySdk(position, micInfo, seat.mChatRoomMember, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /** On entering, the owner takes the owner's seat. */
    public void onEnterRoom() {
        RoomQueueInfo ownerSeat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
        // The owner is seated on -1 only when that seat is free and they are on no other seat.
        // invite is true so a lock on -1 cannot stop them.
        if (AvRoomDataManager.get().isRoomOwner() && ownerSeat != null && ownerSeat.mChatRoomMember == null
                && !AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            upMicroPhone(-1, currentAccount(), true);
        }
    }

    /** Reloads the room's info from the server. */
    public void refreshRoomState() {
        long roomUid = AvRoomDataManager.get().getRoomUid();
        // Zero means no room has been entered.
        if (roomUid == 0) {
            return;
        }
        AvRoomModel.get().getRoomInfo(roomUid)
                .compose(bindToLifecycle())
                .subscribe(roomInfo -> {
                    // A reply for a room the user has since left is dropped. Errors are ignored
                    // and the old info is kept.
                    if (AvRoomDataManager.get().getRoomUid() == roomInfo.getUid()) {
                        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                        if (getMvpView() != null) {
                            getMvpView().onRoomInfoLoaded(roomInfo);
                        }
                    }
                }, e -> {
                });
    }

    /** The room's info changed: the seats show it again. */
    public void onRoomInfoUpdate() {
        if (getMvpView() != null) {
            getMvpView().notifyMicListChanged();
        }
    }

    /** The room's gift-effect setting applies unless the user switched the effects himself. */
    public void refreshRoomSetting() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Once the user has changed the effect setting themselves (haveSelfChange), the room's
        // setting no longer overrides it.
        if (roomInfo != null && !AvRoomDataManager.get().haveSelfChange) {
            AvRoomDataManager.get().mIsNeedGiftEffect = roomInfo.isHasAnimationEffect();
        }
    }

    /** The seat of a queue entry read again (after a reconnect). */
    public void handleMicQueue(RoomQueueInfo roomQueueInfo) {
        if (roomQueueInfo == null || roomQueueInfo.mRoomMicInfo == null) {
            return;
        }
        // The entry replaces whatever was stored under the same position.
        AvRoomDataManager.get().mMicQueueMemberMap.put(roomQueueInfo.mRoomMicInfo.getPosition(), roomQueueInfo);
        if (getMvpView() != null) {
            getMvpView().notifyMicListChanged();
        }
    }

    /** Seat position now holds account: it sits on no other seat. */
    public void updateMicInfo(int position, String account) {
        SparseArray<RoomQueueInfo> seats = AvRoomDataManager.get().mMicQueueMemberMap;
        // Keeps each account on one seat at most. For example, if an account sits on 2 and 5 and
        // position is 5, seat 2 is emptied.
        for (int i = 0; i < seats.size(); i++) {
            RoomQueueInfo seat = seats.valueAt(i);
            if (seats.keyAt(i) != position && seat.mChatRoomMember != null
                    && TextUtils.equals(seat.mChatRoomMember.getAccount(), account)) {
                seat.mChatRoomMember = null;
            }
        }
        if (getMvpView() != null) {
            getMvpView().notifyMicListChanged();
        }
    }

    /** A tip line on the own public screen when the screen is closed or opened. */
    public void onCloseScreenChanged(boolean closeScreen) {
        IMNetEaseManager.get().addCloseScreenMessages(ChatRoomMessageBuilder.createTipMessage(
                closeScreen ? "管理员已关闭公屏" : "管理员已开启公屏"));
    }

    /** The voice follows the room's audio quality. */
    public void onAudioQualityChanged() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            RtcEngineManager.get().setAudioQuality(roomInfo.getAudioQuality());
        }
    }

    /** Sends content to the room's public screen (isAit: it names the user aitUid). */
    public void sendTextMsg(String content, boolean isAit, long aitUid) {
        // Empty or whitespace-only text is not sent.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), content);
        IMNetEaseManager.get().sendChatRoomMessage(message, false)
                .compose(bindToLifecycle())
                .subscribe(sent -> {
                    // The sent message is added to the local list only after the send succeeds.
                    IMNetEaseManager.get().addMessages(sent);
                    // The mentioned user gets the line in a private message (AitMeAttachment).
                    if (isAit && aitUid != 0) {
                        AitMeAttachment.AitMeInfo info = new AitMeAttachment.AitMeInfo();
                        info.setContent(content);
                        AitMeAttachment attachment = new AitMeAttachment();
                        attachment.setAitMeInfo(info);
                        // The private message's result and any error are ignored, so the room line
                        // counts as sent either way.
                        IMNetEaseManager.get().sendMessage(MessageBuilder.createCustomMessage(
                                String.valueOf(aitUid), SessionTypeEnum.P2P, attachment)).subscribe((m, err) -> { });
                    }
                    if (getMvpView() != null) {
                        getMvpView().onSendMessageSuccess();
                    }
                }, e -> ToastUtils.show(e.getMessage()));
    }

    /** The room tool: the seats' countdown. */
    public void openRoomTool() {
        // The dialog needs an Activity, so it opens only when the view is a Fragment that is still
        // attached.
        if (getMvpView() instanceof Fragment && ((Fragment) getMvpView()).getActivity() != null) {
            new CustomTimeDialog(((Fragment) getMvpView()).getActivity()).show();
        }
    }

    /** The room's activity page. */
    public void openRoomActivity(Activity activity) {
        CommonWebViewActivity.start(activity, UriProvider.getLotteryActivityPage());
    }
}
