/*
 * Tests GiftValueMrg's seat charm values against the shared backend, using AVRoomActivityTest's
 * helpers to log in, enter rooms and wait. The first test seats a member by hand and fetches the
 * values through the callback form of updateRoomGiftValue. It then checks the seat, the broadcast
 * in the room history, and the reset when the member leaves. The second test checks the
 * time-version guard. The third drives the room screen: it sends a gift from the gift dialog and
 * then switches the charm display off through the more menu.
 */
package com.dratavan.xchat_android_core.room.giftvalue.helper;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitForTheAppsCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.RoomPlayApi;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class GiftValueMrgTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Leaves any room entered before, so the test enters its own and the next one too. */
    @Before
    @After
    public void leaveRoom() {
        // Runs both before and after each test, so no test starts or ends inside a room.
        AvRoomModel.get().exitRoom(null);
    }

    @Test
    public void seatCharmIsFetchedShownPerSeatBroadcastAndClearedOnLeaving() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = login(server, "13944430001", "魅力房主");
        long amy = Users.uid(server.users.add("13944430002", "pw1234", "Amy"));
        enter(owner);
        // Seat 0 gets a member for the added account and an empty GiftValueData, which the update
        // then fills in.
        RoomQueueInfo seat = new RoomQueueInfo(new RoomMicInfo(0),
                new ChatRoomMember(String.valueOf(AvRoomDataManager.get().getRoomId()), String.valueOf(amy), "Amy", "", null));
        seat.giftValueData = new GiftValueData();
        AvRoomDataManager.get().mMicQueueMemberMap.put(0, seat);
        // The charm is added on the backend, for the owner's room and the seated account.
        RoomPlayApi.addCharm(owner, amy, 520);

        AtomicReference<String> done = new AtomicReference<>();
        // Both outcomes set done; the callback reports success with the string "onSuccess", which
        // is asserted below.
        GiftValueMrg.get().updateRoomGiftValue(true, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String s) {
                done.set(s);
            }

            @Override
            public void onFail(int code, String error) {
                done.set(error);
            }
        });
        waitFor(() -> done.get() != null);

        assertEquals("onSuccess", done.get());
        assertEquals(Long.valueOf(520), seat.giftValueData.getLdValue().getValue());
        // The most recent message in the room's history is the broadcast of the new values.
        List<ChatRoomMessage> sent = NimServer.get().roomHistory(String.valueOf(AvRoomDataManager.get().getRoomId()), 1);
        RoomGiftValueAttachment broadcast = (RoomGiftValueAttachment) sent.get(0).getAttachment();
        assertEquals(520, broadcast.getRoomGiftValue().getGiftValueVos().stream()
                .filter(vo -> vo.getUid() == amy).findFirst().get().getGiftValue());

        // Leaving seat 0 resets that seat's value to 0.
        GiftValueMrg.get().handleDownMic(0, String.valueOf(amy));
        assertEquals(Long.valueOf(0), seat.giftValueData.getLdValue().getValue());
    }

    @Test
    public void anOlderResultDoesNotReplaceANewerOne() {
        // A result whose time equals the current version, 100, leaves it at 100; time 101 moves it
        // to 101.
        GiftValueModel.get().setCurrentTimeVersion(100);
        RoomGiftValue older = new RoomGiftValue();
        older.setCurrentTime(100);
        GiftValueMrg.get().updateRoomGiftValue(older, true);
        assertEquals(100, GiftValueModel.get().getCurrentTimeVersion());
        older.setCurrentTime(101);
        GiftValueMrg.get().updateRoomGiftValue(older, true);
        assertEquals(101, GiftValueModel.get().getCurrentTimeVersion());
    }

    /** The owner's seat charm (on screen, after laying out again); "" while hidden. */
    private static String ownerSeatCharm(AVRoomActivity room) {
        // Advances the looper by 100 ms of virtual time so layout and delayed posts run; child 0
        // is the owner's seat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView charm = ((RecyclerView) room.findViewById(R.id.micro_view)).getChildAt(0).findViewById(R.id.tv_micro_charm);
        return charm.getVisibility() == View.VISIBLE ? charm.getText().toString() : "";
    }

    /** The owner seated in his room gives the seats a rose: his seat's charm rises; closing the charm hides it. */
    @Test
    public void aGiftRaisesTheSeatsCharmAndClosingTheCharmHidesIt() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = login(server, "13944440011", "心动房主");
        // The owner gets 10 gold to pay for the gift.
        server.users.get(owner).addProperty("goldNum", 10);
        AVRoomActivity room = enter(owner);
        waitFor(() -> AvRoomDataManager.get().isOnMic(owner));
        // Entering fetches the seats' values (applied as they come, whenever that is): the gift follows their answers.
        waitForTheAppsCalls();
        room.findViewById(R.id.tv_bottom_gift).performClick();
        // The first gift in the dialog's list is sent once the list has items.
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitFor(() -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        waitFor(() -> "1".equals(ownerSeatCharm(room)));
        assertEquals("1", ownerSeatCharm(room));

        // The more menu's gift-value item asks for confirmation, and the positive button switches
        // the charm display off.
        room.findViewById(R.id.tv_bottom_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_value).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "".equals(ownerSeatCharm(room)));
        assertEquals("", ownerSeatCharm(room));
        // The switch is also cleared in AvRoomDataManager, not only on screen.
        assertFalse(AvRoomDataManager.get().isShowGiftValue());
        room.exitRoom();
    }
}
