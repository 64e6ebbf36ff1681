/*
 * Checks the room details screen, RoomManagerActivity, as seen by a visitor, a sharer and a
 * manager, against the shared backend. Each test logs in through AVRoomActivityTest's helpers,
 * enters the room of a freshly added owner, and builds the details screen from the intent that a
 * caller started. detailsFromTheRoom and share replay the taps that reach the details and its
 * share sheet. Answers from the activities started there are handed back by hand with
 * receiveResult. Every test first sleeps past the double-tap window, since each tap is judged
 * against the last accepted one.
 */
package com.dratavan.cutesound.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.RoomManagerBinding;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.AuthModelTest;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class RoomManagerActivityTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // Sleeping 600 ms clears the 500 ms window with 100 ms to spare.
        Thread.sleep(600);
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void visitorSeesOwnerAndStatsAndFollowsTheRoom() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("13911120001", "pw1234", "详情房主"));
        AVRoomActivityTest.login(server, "13911120002", "详情游客");
        AVRoomActivityTest.enter(ownerUid);

        // start needs a calling Activity, so a plain one is built, and the intent it starts is
        // captured and replayed into a built RoomManagerActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RoomManagerActivity.start(from, AvRoomDataManager.get().mCurrentRoomInfo);
        Intent intent = shadowOf(from).getNextStartedActivity();
        RoomManagerActivity details = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        RoomManagerBinding binding = (RoomManagerBinding) details.getBinding();
        // The owner's labels and the view model arrive asynchronously, so asserting before both
        // exist would read empty views.
        AVRoomActivityTest.waitFor(() -> binding.ownerLabels.getChildCount() > 0 && binding.getViewModel() != null);

        assertEquals("详情房主", ((TextView) binding.ownerLabels.getChildAt(0)).getText().toString());
        // A visitor sees 礼物 as the stat title, where a manager sees 房间流水 in the last test. The
        // visitor also gets the follow button but not the visitor entry.
        assertEquals("礼物", binding.statTitleText.getText().toString());
        assertEquals(View.VISIBLE, binding.followButton.getVisibility());
        assertEquals(View.GONE, binding.visitorEntry.getVisibility());
        // The room starts with 0 favourites, so a single follow tap must raise the count to 1.
        assertEquals("0", binding.favoriteCountText.getText().toString());

        binding.followButton.performClick();
        AVRoomActivityTest.waitFor(() -> "1".equals(binding.favoriteCountText.getText().toString()));
        assertEquals("1", binding.favoriteCountText.getText().toString());
    }

    /** Enters the room of ownerUid and opens its details from the room's title, as a tap does. */
    private static RoomManagerActivity detailsFromTheRoom(long ownerUid) throws Exception {
        AVRoomActivity room = AVRoomActivityTest.enter(ownerUid);
        room.findViewById(R.id.room_title).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        // setup creates, starts and resumes the screen built from the intent that the title tap
        // started.
        return Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
    }

    /** Opens the details' share sheet and taps its grid item named name. */
    private static void share(RoomManagerActivity details, String name) {
        ((RoomManagerBinding) details.getBinding()).shareButton.performClick();
        // Idling the main looper lets the share dialog show and lay out its grid before findText
        // searches it. The label's parent, the grid item, is what gets clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) findText(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), name).getParent()).performClick();
    }

    @Test
    public void theShareSheetSendsTheRoomToAPickedFriend() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("13911120003", "pw1234", "分享房主"));
        long friend = Users.uid(server.users.add("13911120004", "pw1234", "好友"));
        // The friend needs an IM account so that the shared message has a P2P session to land in.
        NimServer.get().registerAccount(String.valueOf(friend), "im-token", "好友", "");
        AVRoomActivityTest.login(server, "13911120005", "分享人");
        RoomManagerActivity details = detailsFromTheRoom(ownerUid);

        share(details, "站内好友");
        // Picking 站内好友 opens SelectFriendActivity, whose answer is replayed by hand below.
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), pick.getComponent().getClassName());
        // The picker answers with its friend and the type it was opened with; a result inside the
        // double-tap window is dropped.
        Thread.sleep(600);
        // The answer echoes the type extra that the picker was started with (0 if absent), and
        // names the friend in EXTRA_TARGET_UID as a string.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("type", pick.getIntExtra("type", 0)).putExtra("EXTRA_TARGET_UID", String.valueOf(friend)));
        // The share is sent asynchronously, so the friend's P2P history is polled until it is
        // non-empty, and only then is its last message checked.
        AVRoomActivityTest.waitFor(() -> !NimServer.get().history(String.valueOf(friend), SessionTypeEnum.P2P).isEmpty());
        List<IMMessage> sent = NimServer.get().history(String.valueOf(friend), SessionTypeEnum.P2P);
        assertTrue(sent.get(sent.size() - 1).getContent().startsWith("分享了房间："));
    }

    /** A member the owner made manager sees the managers' details and publishes the room to the home hall. */
    @Test
    public void aManagerPublishesTheRoomToTheHomeHall() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("13911120006", "pw1234", "首页房主"));
        long me = AVRoomActivityTest.login(server, "13911120007", "首页管理");
        // The start learns the hall's id.
        AuthModelTest.await(InitialModel.get().init(true));
        // The owner, on another device, made this user a manager of the room (as the seat card does).
        String roomId = String.valueOf(((RoomInfo) AuthModelTest.await(AvRoomModel.get().getRoomInfo(ownerUid))).getRoomId());
        // Logging NimServer in as the owner makes markChatRoomManager act as the owner. The
        // autoLogin that follows returns the session to this user, so these steps must run in this
        // order.
        NimServer.get().registerAccount(String.valueOf(ownerUid), "im-token", "首页房主", "");
        NimServer.get().login(String.valueOf(ownerUid), "im-token");
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(true, roomId, String.valueOf(me));
        AuthModelTest.await(AuthModel.get().autoLogin());
        RoomManagerActivity details = detailsFromTheRoom(ownerUid);
        // As a manager, this user sees 房间流水 as the stat title instead of the visitor's 礼物.
        assertEquals("房间流水", ((RoomManagerBinding) details.getBinding()).statTitleText.getText().toString());

        share(details, "发布到首页");
        // Publishing asks for confirmation first: the positive button sends it, and a toast
        // reports success.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AVRoomActivityTest.waitFor(() -> "已发布到首页".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已发布到首页", ShadowToast.getTextOfLatestToast());
        // The hall id comes from the init above. The hall's history, asked for with a limit of 1,
        // must begin with the room's announcement text.
        List<ChatRoomMessage> hall = NimServer.get().roomHistory(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), 1);
        assertTrue(hall.get(0).getContent().startsWith("我在「"));
    }
}
