package com.dratavan.cutesound.avroom;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.im.avtivity.AddBlackListActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ListDataDialog;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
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
        return createReportItem(context, TextUtils.isEmpty(title) ? "举报" : title, uid);
    }

    public static ButtonItem createReportItem(Context context, String title, long uid) {
        return new ButtonItem(title, () -> UserModel.get().reportUser(uid)
                .subscribe(s -> ToastUtils.show("举报成功，我们会尽快处理"), e -> ToastUtils.show(e.getMessage())));
    }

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
            ClipboardManager clipboard = (ClipboardManager) BasicConfig.INSTANCE.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(nick, account));
            ToastUtils.show("已复制");
        });
    }

    public static UserMenuItem buildUserCardItem(Context context, long uid) {
        return new UserMenuItem("个人主页", () -> PageNavigator.openPersonalHomepage(context, uid));
    }

    public static UserMenuItem buildReportItem(Context context, ChatRoomMember member, String roomId, String nick) {
        ButtonItem reportItem = createReportItem(context, "举报", Long.parseLong(member.getAccount()));
        return new UserMenuItem(reportItem.getTitle(), () -> reportItem.getOnClickListener().onClick());
    }

    public static UserMenuItem buildBlackListItem(Activity activity, String account) {
        return new UserMenuItem("拉黑", () -> AddBlackListActivity.start(activity, account));
    }

    public static UserMenuItem buildGiftWallItem(Activity activity, String account) {
        return new UserMenuItem("礼物墙", () -> ListDataDialog.newInstance(account, "gift_wall")
                .show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()));
    }

    /** Puts the user out of the room after the room's confirmation. */
    public static UserMenuItem buildAddBlackItem(String roomId, String account, ConfirmDialog dialogManager, String nick) {
        return new UserMenuItem("踢出房间并拉黑", () -> dialogManager.showOkCancelDialog("确定将" + nick + "踢出房间？", true,
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onOk() {
                        NIMClient.getService(ChatRoomService.class).kickMember(roomId, account);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    public static UserMenuItem buildDeleteRoomItem(Context context, long uid) {
        return new UserMenuItem("踢出房间", () -> NIMClient.getService(ChatRoomService.class)
                .kickMember(String.valueOf(AvRoomDataManager.get().getRoomId()), String.valueOf(uid)));
    }
}
