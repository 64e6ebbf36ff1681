/*
 * Static factories that wrap a title and an action into ButtonItem or UserMenuItem objects;
 * nothing runs until an item is clicked. The seat items only set a title and pass the caller's
 * listener through. The rest act on their own through the chat-room service, the room data
 * manager, IMNetEaseManager and the user model, and they report outcomes with toasts. Kicking,
 * seat muting and inviting to a seat look up seats through the room data manager first.
 */
package com.dratavan.cutesound.avroom;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.im.avtivity.AddBlackListActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ListDataDialog;
import com.dratavan.cutesound.avroom.view.IHomePartyView;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.widget.UserMenuItem;

/**
 * Ready-made menu items about a user: the profile page's ones and the buttons of a room's user
 * card (seat actions the room hands in, and the room's own actions on the user).
 */
public class ButtonItemBuilder {

    /**
     * The "more" item of a profile page: reports the user.
     */
    public static ButtonItem createUserButtonItem(Context context, String title, long uid) {
        // A null or empty title falls back to the default report title.
        return createReportItem(context, TextUtils.isEmpty(title) ? "举报" : title, uid);
    }

    public static ButtonItem createReportItem(Context context, String title, long uid) {
        // The report request starts only on click. Success shows a fixed toast, and failure shows
        // the error's message.
        return new ButtonItem(title, () -> UserModel.get().reportUser(uid)
                .subscribe(s -> ToastUtils.show("举报成功，我们会尽快处理"), e -> ToastUtils.show(e.getMessage())));
    }

    /**
     * Only the title is fixed here. What a click does comes wholly from the listener, as with the
     * other seat items down to buildReplaceMicItem.
     */
    public static UserMenuItem buildCloseMicItem(int position, UserMenuItem.OnMenuItemClickListener listener) {
        return new UserMenuItem("闭麦", listener);
    }

    public static UserMenuItem buildOpenMicItem(int position, UserMenuItem.OnMenuItemClickListener listener) {
        return new UserMenuItem("开麦", listener);
    }

    public static UserMenuItem buildDownMicItem(UserMenuItem.OnMenuItemClickListener listener) {
        return new UserMenuItem("下麦", listener);
    }

    public static UserMenuItem buildLockMicItem(Activity activity, UserMenuItem.OnMenuItemClickListener listener) {
        return new UserMenuItem("锁麦", listener);
    }

    public static UserMenuItem buildUnlockMicItem(Activity activity, UserMenuItem.OnMenuItemClickListener listener) {
        return new UserMenuItem("解锁麦位", listener);
    }

    public static UserMenuItem buildReplaceMicItem(UserMenuItem.OnMenuItemClickListener listener) {
        return new UserMenuItem("换我上麦", listener);
    }

    public static UserMenuItem buildCopyUidItem(String account, String nick) {
        return new UserMenuItem("复制ID", () -> {
            // The app context is used, so copying does not depend on any Activity still being
            // alive.
            ClipboardManager clipboard = (ClipboardManager) BasicConfig.INSTANCE.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // nick becomes the clip's label and account the copied text.
            clipboard.setPrimaryClip(ClipData.newPlainText(nick, account));
            ToastUtils.show("已复制");
        });
    }

    public static UserMenuItem buildUserCardItem(Context context, long uid) {
        return new UserMenuItem("个人主页", () -> PageNavigator.openPersonalHomepage(context, uid));
    }

    public static UserMenuItem buildReportItem(Context context, ChatRoomMember member, String roomId, String nick) {
        // The account is parsed to a long when the item is built, not on click. An account that is
        // not a number throws here.
        ButtonItem reportItem = createReportItem(context, "举报", Long.parseLong(member.getAccount()));
        // Reuses the report item's title and action, so both report paths behave the same.
        return new UserMenuItem(reportItem.getTitle(), () -> reportItem.getOnClickListener().onClick());
    }

    public static UserMenuItem buildBlackListItem(Activity activity, String account) {
        return new UserMenuItem("拉黑", () -> AddBlackListActivity.start(activity, account));
    }

    public static UserMenuItem buildGiftWallItem(Activity activity, String account) {
        return new UserMenuItem("礼物墙", () -> ListDataDialog.newInstance(account, "gift_wall")
                .show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()));
    }

    /** Puts the user on the room's black list and out of the room after the room's confirmation. */
    public static UserMenuItem buildAddBlackItem(String roomId, String account, ConfirmDialog dialogManager, String nick) {
        // The click only opens the confirmation dialog. Cancelling leaves the user in the room.
        return new UserMenuItem("踢出房间并拉黑", () -> dialogManager.showOkCancelDialog("确定将" + nick + "踢出房间？", true,
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onOk() {
                        // The black-list request goes out before the kick request.
                        NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(true, roomId, account);
                        kickMember(roomId, account);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    public static UserMenuItem buildDeleteRoomItem(Context context, long uid) {
        // The room id comes from the current room data, not from the caller.
        return new UserMenuItem("踢出房间", () -> kickMember(String.valueOf(AvRoomDataManager.get().getRoomId()), String.valueOf(uid)));
    }

    /** Puts the member out of the room; their seat is freed as leaving the room frees it. */
    private static void kickMember(String roomId, String account) {
        // The account must parse as a long. A member who is on a seat is taken down before being
        // kicked.
        if (AvRoomDataManager.get().isOnMic(Long.parseLong(account))) {
            IMNetEaseManager.get().downMicroPhoneBySdk(AvRoomDataManager.get().getMicPosition(account), null);
        }
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, account);
    }

    /** Takes the member up to the first free seat. */
    public static UserMenuItem buildInviteItem(Context context, ChatRoomMember member, IHomePartyView view) {
        return new UserMenuItem("抱TA上麦", () -> {
            // -1 means every seat is taken; the user sees a toast and nothing is sent.
            int position = AvRoomDataManager.get().findFreePosition();
            if (position == -1) {
                ToastUtils.show("没有空闲的麦位");
                return;
            }
            view.upMicro(position, member.getAccount(), true);
        });
    }

    /**
     * Same title and action as buildAddManagerItem; this one takes an account string instead of a
     * uid.
     */
    public static UserMenuItem buildSetAdminItem(Context context, String account) {
        return new UserMenuItem("设为管理员", () -> markManager(account, true));
    }

    public static UserMenuItem buildAddManagerItem(long uid) {
        return new UserMenuItem("设为管理员", () -> markManager(String.valueOf(uid), true));
    }

    public static UserMenuItem buildRecallAdminItem(Context context, ChatRoomMember member, IHomePartyView view) {
        // Uses the member's account as the account to remove from the managers.
        return new UserMenuItem("取消管理员", () -> markManager(member.getAccount(), false));
    }

    /** Adds the member to the room's managers, or removes them (the room's members are told). */
    private static void markManager(String account, boolean isAdd) {
        // The room id comes from the current room data.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(isAdd, String.valueOf(AvRoomDataManager.get().getRoomId()), account)
                .setCallback(new RequestCallbackWrapper<ChatRoomMember>() {
                    @Override
                    public void onResult(int code, ChatRoomMember member, Throwable exception) {
                        // Only code 200 counts as success; its message depends on isAdd. Any other
                        // code, such as 404, shows the failure toast.
                        ToastUtils.show(code != 200 ? "操作失败" : isAdd ? "已设为管理员" : "已取消管理员");
                    }
                });
    }

    /** isMic: mutes the seat the user is on; otherwise the user may no longer send to the room. */
    public static UserMenuItem buildBanItem(String roomId, String account, boolean isMic) {
        // With isMic, the seat mute finds the user's seat by account, so roomId is not used.
        if (isMic) {
            return new UserMenuItem("禁麦", () -> muteSeatOf(account, true));
        }
        // Each of the request's three outcomes maps to a toast. An exception shows its own
        // message.
        return new UserMenuItem("禁言", () -> NIMClient.getService(ChatRoomService.class)
                .markChatRoomMutedList(true, roomId, account).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.show("已禁言");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.show("操作失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show(exception.getMessage());
                    }
                }));
    }

    /** Opens the mic of the seat the user is on again. */
    public static UserMenuItem buildAllowMicItem(String account) {
        // The same seat path as banning, with the mute flag cleared.
        return new UserMenuItem("解除禁麦", () -> muteSeatOf(account, false));
    }

    private static void muteSeatOf(String account, boolean mute) {
        // The user's seat is found from the account.
        int position = AvRoomDataManager.get().getMicPosition(account);
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // No queue entry for that position means the user is not seated, so nothing is sent.
        if (seat == null) {
            ToastUtils.show("TA不在麦上");
            return;
        }
        // The new seat info copies the seat's current lock, so only the mute flag changes. A
        // locked seat, for example, stays locked when muted.
        RoomMicInfo micInfo = new RoomMicInfo(position);
        micInfo.setMicLock(seat.mRoomMicInfo.isMicLock());
        micInfo.setMicMute(mute);
        // The current seat member is sent along with the change. Success is silent, and failure
        // shows the returned message.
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
}
