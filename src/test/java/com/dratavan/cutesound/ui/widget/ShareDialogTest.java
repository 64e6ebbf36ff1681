/*
 * Drives the room share sheet end to end against the in-process backend and IM server. Each test
 * logs in, enters its own room, taps WeChat in a ShareDialog, and hands the picked platform to
 * ShareModel.shareRoom. The ShareSDK switch decides the outcome: the first test sets it to
 * complete, and the second relies on the default of cancelling. The room's IM history is then read
 * to see whether a tip message was posted. Room exit runs around every test and the switch is
 * reset after each, so no test inherits another's room or share outcome.
 */
package com.dratavan.cutesound.ui.widget;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Starts the shared backend once for the class so that logins and room entry have a server.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Leaves any room entered before, so the test enters its own and the next one too. */
    @Before
    @After
    public void leaveRoom() {
        AvRoomModel.get().exitRoom(null);
    }

    @After
    public void shareCancelsAgain() {
        // Resets shares to cancel, which is the outcome the cancel test relies on without setting
        // it itself.
        ShareSDK.setShareCompletes(false);
    }

    /** Opens the room's share sheet, taps WeChat and shares the room as the room screen does. */
    private static AtomicReference<Object> shareRoomByWechat(AVRoomActivity room) throws Exception {
        // The dialog's item-click callback fills this, so it holds the platform that the WeChat
        // tap chose.
        AtomicReference<Platform> picked = new AtomicReference<>();
        ShareDialog dialog = new ShareDialog(room);
        dialog.setType(ShareDialog.TYPE_SHARE_ROOM);
        dialog.setOnShareDialogItemClick(picked::set);
        dialog.show();
        dialog.findViewById(R.id.tv_weixin).performClick();
        // The tap must dismiss the sheet as well as report the platform.
        assertFalse(dialog.isShowing());
        assertEquals(Wechat.NAME, picked.get().getName());
        AtomicReference<Object> result = new AtomicReference<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        // The callback stores the error message on failure and the success value otherwise, so
        // either one ends the wait below.
        ShareModel.get().shareRoom(picked.get(), roomUid, AvRoomDataManager.get().mCurrentRoomInfo.getTitle())
                .subscribe((s, e) -> result.set(e != null ? e.getMessage() : s));
        waitFor(() -> result.get() != null);
        return result;
    }

    private static List<ChatRoomMessage> roomMessages() {
        // Room history is keyed by the room id as a string and capped at 100 entries.
        return NimServer.get().roomHistory(String.valueOf(AvRoomDataManager.get().getRoomId()), 100);
    }

    @Test
    public void sharingTheRoomTellsTheRoom() throws Exception {
        BackendServer server = BackendServer.shared();
        // Phone numbers are unique in the suite: login by phone finds the first account with it.
        long me = login(server, "13966420001", "分享者");
        AVRoomActivity room = enter(me);
        UserModel.get().getUserInfo(me).subscribe((u, e) -> { });
        // The user's info must be in the cache before sharing, because the tip's nick is checked
        // against it below.
        waitFor(() -> UserModel.get().getCacheUserInfoByUid(me) != null);
        ShareSDK.setShareCompletes(true);

        assertEquals("分享成功", shareRoomByWechat(room).get());
        waitFor(() -> !roomMessages().isEmpty());
        // The newest tip is taken as the last entry of the history list.
        RoomTipAttachment tip = (RoomTipAttachment) roomMessages().get(roomMessages().size() - 1).getAttachment();
        assertEquals(21, tip.getSecond());
        assertEquals(me, tip.getTargetUid());
        assertEquals("分享者", tip.getNick());
    }

    @Test
    public void aCancelledShareSendsNothing() throws Exception {
        BackendServer server = BackendServer.shared();
        long me = login(server, "13966420002", "取消者");
        AVRoomActivity room = enter(me);
        UserModel.get().getUserInfo(me).subscribe((u, e) -> { });
        waitFor(() -> UserModel.get().getCacheUserInfoByUid(me) != null);
        // This is counted after entering the room, so only messages the share itself adds could
        // change the size.
        int before = roomMessages().size();

        assertEquals("分享取消", shareRoomByWechat(room).get());
        assertEquals(before, roomMessages().size());
    }
}
