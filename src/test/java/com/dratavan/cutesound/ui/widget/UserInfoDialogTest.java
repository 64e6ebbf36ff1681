/*
 * Checks the user card that opens inside a room, which can be reached in two ways. One is a click
 * on a seat in the mic RecyclerView, and the other is a ShowUserInfoDialog event posted on RxBus,
 * as a name tap would post it. cardView waits for the newest Robolectric dialog to be a
 * UserInfoDialog and returns its decor view, which findText then searches for the card's option
 * labels. The tests differ in who is seated and who is in the chat room. The own seat offers
 * leaving the mic, another user who is present can be followed, and a user who is absent produces
 * only a toast and no new dialog.
 */
package com.dratavan.cutesound.ui.widget;

import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.NimServer;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.AuthModelTest;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Users;

/** The room's user card (issue 7, jobs 2 and 3): a tap on a seat or on a name opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDialogTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @After
    public void leaveRoom() {
        // Runs after each test so that the next one enters its own room from a clean state.
        AvRoomModel.get().exitRoom(null);
    }

    private static View cardView() throws Exception {
        // Showing the card may take several looper turns, so the wait comes before the type check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserInfoDialog);
        return card.getWindow().getDecorView();
    }

    @Test
    public void tapOnTheOwnSeatShowsTheCardWithLeaveAndProfile() throws Exception {
        long owner = login(BackendServer.shared(), "16677720001", "坐麦的人");
        AVRoomActivity room = enter(owner);
        waitFor(() -> {
            // Waits until the seat at position -1 holds a chat-room member, so that the seat click
            // below has someone to show.
            RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            return seat != null && seat.mChatRoomMember != null;
        });
        RecyclerView seats = room.findViewById(R.id.micro_view);
        // A RecyclerView creates no item views until it is measured and laid out, so the width is
        // fixed at 1080 and the height is allowed up to 1920.
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        seats.layout(0, 0, 1080, seats.getMeasuredHeight());
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();

        View card = cardView();
        assertNotNull(findText(card, "下麦"));
        findText(card, "个人主页").performClick();
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), profile.getComponent().getClassName());
        // The extra is read with a default of 0, so a missing userId fails the match.
        assertEquals(owner, profile.getLongExtra("userId", 0));
        room.exitRoom();
    }

    @Test
    public void tapOnANameShowsTheCardAndFollows() throws Exception {
        BackendServer server = BackendServer.shared();
        // The owner exists only in the backend here, so the room belongs to someone other than the
        // user who logs in.
        long owner = Users.uid(server.users.add("16677720002", "pw1234", "被关注的"));
        login(server, "16677720003", "点名字的");
        AVRoomActivity room = enter(owner);
        // The owner is in the chat room too (another device).
        NimServer.get().registerAccount(String.valueOf(owner), "im-token", "被关注的", "");
        NimServer.get().login(String.valueOf(owner), "im-token");
        NimServer.get().enterRoom(String.valueOf(AvRoomDataManager.get().getRoomId()), null);
        // Back on this device: the app logs in again as it does at its start.
        AuthModelTest.await(AuthModel.get().autoLogin());

        RxBus.get().post(new ShowUserInfoDialog(String.valueOf(owner), -2));
        // Drains the main looper so that the RxBus event reaches the room screen before the card
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        View card = cardView();
        assertNull(findText(card, "下麦"));
        assertNotNull(findText(card, "个人主页"));
        findText(card, "关注").performClick();
        // Following completes asynchronously, so the card is polled until its label changes.
        waitFor(() -> findText(card, "已关注") != null);
        assertNotNull(findText(card, "已关注"));
        room.exitRoom();
    }

    @Test
    public void aNameOfSomeoneNotInTheRoomOpensNoCard() throws Exception {
        BackendServer server = BackendServer.shared();
        // This owner never joins the chat room, so the name event finds no member.
        long owner = Users.uid(server.users.add("16677720004", "pw1234", "不在房里"));
        login(server, "16677720005", "点空名字");
        AVRoomActivity room = enter(owner);
        // Kept so that an identity check below can prove no further dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();

        RxBus.get().post(new ShowUserInfoDialog(String.valueOf(owner), -2));
        waitFor(() -> "用户不在房间内".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不在房间内", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        room.exitRoom();
    }
}
