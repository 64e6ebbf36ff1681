/*
 * Drives the owner's invite flow from end to end under Robolectric, against the shared backend.
 * The owner enters his room and waits until his own seat holds him. A second account then enters
 * the same room through NimServer, and this device logs back in. A tap on a free seat starts
 * RoomInviteActivity for a result, and the test builds that screen from the captured intent and
 * taps the only listed member. The result is fed back to the room, whose chat history must then
 * hold a queue attachment for that member on position 2.
 */
package com.dratavan.cutesound.avroom.activity;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.AuthModelTest;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Users;

/** Issue 7, job 2 (invite): the owner picks a room member for a free seat and the member is invited. */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteActivityTest {

    /**
     * Touches the shared backend once, before any test, so it is up before the first login.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /**
     * Leaves whatever room the test entered, even when the test failed midway, so the next test
     * starts outside any room.
     */
    @After
    public void leaveRoom() {
        AvRoomModel.get().exitRoom(null);
    }

    @Test
    public void ownerInvitesAMemberToAFreeSeat() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = login(server, "16677730001", "邀请的房主");
        AVRoomActivity room = enter(owner);
        waitFor(() -> {
            // The wait ends only when the owner's seat, mic position -1, holds a member, so the
            // room's queue is loaded before any seat is tapped.
            RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            return seat != null && seat.mChatRoomMember != null;
        });
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        // The guest acts from another simulated device, with NimServer logged in as the guest,
        // which is why autoLogin has to run afterwards.
        long guest = Users.uid(server.users.add("16677730002", "pw1234", "被邀请的"));
        NimServer.get().registerAccount(String.valueOf(guest), "im-token", "被邀请的", "");
        NimServer.get().login(String.valueOf(guest), "im-token");
        NimServer.get().enterRoom(roomId, null);
        // Back on this device: the app logs in again as it does at its start.
        AuthModelTest.await(AuthModel.get().autoLogin());

        // A tap on seat 2 (the 4th item after the owner's seat and seats 0, 1): 抱人上麦.
        RecyclerView seats = room.findViewById(R.id.micro_view);
        // A RecyclerView has view holders only for laid-out items. Measuring it at exactly 1080 px
        // wide and at most 1920 px high, then laying it out, makes adapter position 3 resolve to a
        // holder instead of null.
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        seats.layout(0, 0, 1080, seats.getMeasuredHeight());
        seats.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The seat tap shows a list dialog whose first item must be 抱人上麦, and clicking that item
        // starts the invite screen for a result.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("抱人上麦", shadowOf(choices).getItems()[0].toString());
        shadowOf(choices).clickOnItem(0);

        // The room started the invite screen with request code 200, and the same intent is reused
        // below, both to build that screen and to route its answer back.
        ShadowActivity.IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        RoomInviteActivity invite = Robolectric.buildActivity(RoomInviteActivity.class, started.intent).setup().get();
        ListView list = invite.findViewById(R.id.lv_room_invite);
        // The owner is in the room too, yet the list holds exactly 1 row, the guest.
        assertEquals(1, list.getCount());
        assertEquals("被邀请的", list.getAdapter().getItem(0));
        // Clicking the row finishes the screen with result code 100, carrying the guest's account
        // and the seat position 2 that came from the tapped seat.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(invite.isFinishing());
        Intent result = shadowOf(invite).getResultIntent();
        assertEquals(100, shadowOf(invite).getResultCode());
        assertEquals(String.valueOf(guest), result.getStringExtra("account"));
        // With -9 as the default, a missing position extra fails the check instead of passing it.
        assertEquals(2, result.getIntExtra("position", -9));

        // A result inside the double-tap window (perhaps of another test's tap) is dropped.
        Thread.sleep(600);
        // The result is handed to the room as the answer to the request-code-200 start, and the
        // wait polls the room history until the invite shows up.
        shadowOf(room).receiveResult(started.intent, 100, result);
        waitFor(() -> invited(roomId, guest));
        assertTrue(invited(roomId, guest));
        room.exitRoom();
    }

    /**
     * Scans the room history, asked for with a limit of 50, for a queue attachment whose second
     * type is 81 and that names uid on mic position 2. Any other message is skipped, and no match
     * gives false.
     */
    private static boolean invited(String roomId, long uid) {
        for (ChatRoomMessage message : NimServer.get().roomHistory(roomId, 50)) {
            if (message.getAttachment() instanceof RoomQueueMsgAttachment) {
                RoomQueueMsgAttachment invite = (RoomQueueMsgAttachment) message.getAttachment();
                if (invite.getSecond() == 81 && invite.uid == uid && invite.micPosition == 2) return true;
            }
        }
        return false;
    }
}
