/*
 * Exercises the room's seat grid, MicroView, against the shared backend: taking, leaving, moving,
 * locking and muting seats, and the owner acting on other members. Item i of the grid shows mic
 * position i - 1, so item 0 is the owner's seat at position -1, and item 2 is position 1, labelled
 * 2号麦. Other members act from simulated devices through NimServer, after which AuthModel.autoLogin
 * returns this device to its own user; seatAGuest and seat wrap that sequence. pick, seatText and
 * seatCharm read dialogs, seat labels and server charm. Each test exits the room and destroys its
 * activity.
 */
package com.dratavan.cutesound.avroom.fragment;

import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.cutesound.avroom.widget.MicroView;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.AuthModelTest;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.RoomPlayApi;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class AvRoomSeatTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Picks the item titled title of the latest list dialog. */
    private static void pick(String title) {
        // Matches each adapter item by its toString and clicks the first match, passing i as both
        // position and id. A missing title fails the test, with the title named in the error.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The text of seat item once the seats are laid out again. */
    private static String seatText(MicroView microView, int item) {
        // Idling 100 ms of main-looper time lets the grid rebind after queue changes, so the label
        // that is read is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) microView.getChildAt(item).findViewById(R.id.tv_micro_nick)).getText().toString();
    }

    /** The seat charm the server gives uid, seated in the room entered (-1: not asked for). */
    private static long seatCharm(long uid) throws Exception {
        // Asks the server for every seat's gift value and returns uid's. It returns -1 when uid
        // has no entry, so a result of 0 means seated with no charm.
        for (IndexGiftValue value : ((RoomGiftValue) AuthModelTest.await(GiftValueModel.get().getAll())).getGiftValueVos()) {
            if (value.getUid() == uid) return value.getGiftValue();
        }
        return -1;
    }

    /** A guest enters the room on another device and sits down on seat position; then back on this device. */
    private static long seatAGuest(String roomId, String phone, String nick, int position) throws Exception {
        return seat(roomId, Users.uid(BackendServer.shared().users.add(phone, "pw1234", nick)), nick, position);
    }

    /** As seatAGuest, for the account guest (its seat write takes the seat from whoever sits there). */
    private static long seat(String roomId, long guest, String nick, int position) throws Exception {
        // The guest's IM account logs in and enters the room, then writes the queue key named by
        // position with its account and nick.
        NimServer.get().registerAccount(String.valueOf(guest), "im-token", nick, "");
        NimServer.get().login(String.valueOf(guest), "im-token");
        NimServer.get().enterRoom(roomId, null);
        NimServer.get().updateQueue(roomId, String.valueOf(position), "{\"account\":\"" + guest + "\",\"nick\":\"" + nick + "\"}");
        // autoLogin brings this device's user back. The wait ends once the local queue shows guest
        // at position, for example position 0, which item 1 displays.
        AuthModelTest.await(AuthModel.get().autoLogin());
        waitFor(() -> AvRoomDataManager.get().getMicPosition(guest) == position);
        return guest;
    }

    /** A guest taps a free seat, speaks there, mutes and opens the own mic and the room's sound, and leaves the seat from its card (its charm goes). */
    @Test
    public void takeASeatUseTheMicAndLeaveIt() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("16640770001", "pw1234", "麦位房主"));
        long myUid = login(server, "16640770002", "麦位游客");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        AVRoomActivity room = controller.get();
        MicroView microView = room.findViewById(R.id.micro_view);
        // Nine items are expected: the owner's seat plus positions 0 to 7.
        waitFor(() -> microView.getChildCount() == 9);

        // Item 2 is position 1, so the free seat reads 2号麦, and tapping it seats this user at
        // position 1.
        assertEquals("2号麦", ((TextView) microView.getChildAt(2).findViewById(R.id.tv_micro_nick)).getText().toString());
        microView.getChildAt(2).performClick();
        waitFor(() -> AvRoomDataManager.get().getMicPosition(myUid) == 1);
        assertEquals(1, AvRoomDataManager.get().getMicPosition(myUid));
        // Taking a seat makes this user a speaker rather than audience, and unmuted.
        assertFalse(RtcEngineManager.get().isAudienceRole);
        assertFalse(RtcEngineManager.get().isMute);
        TextView micBtn = room.findViewById(R.id.tv_bottom_mic);
        assertEquals(View.VISIBLE, micBtn.getVisibility());
        assertEquals("闭麦", micBtn.getText().toString());

        // The label flips at once, but the mute itself lands asynchronously and is waited for,
        // while the second tap unmutes right away.
        micBtn.performClick();
        assertEquals("开麦", micBtn.getText().toString());
        waitFor(() -> RtcEngineManager.get().isMute);
        assertTrue(RtcEngineManager.get().isMute);
        micBtn.performClick();
        assertFalse(RtcEngineManager.get().isMute);
        TextView soundBtn = room.findViewById(R.id.tv_bottom_remote_mute);
        // The room-sound button toggles the remote mute and its own label in the same way.
        soundBtn.performClick();
        assertTrue(RtcEngineManager.get().isRemoteMute);
        assertEquals("取消静音", soundBtn.getText().toString());
        soundBtn.performClick();
        assertFalse(RtcEngineManager.get().isRemoteMute);

        assertEquals("麦位游客", ((TextView) microView.getChildAt(2).findViewById(R.id.tv_micro_nick)).getText().toString());
        // A charm of 5 given by the owner shows up as 5 on this user's seat.
        RoomPlayApi.addCharm(ownerUid, myUid, 5);
        assertEquals(5, seatCharm(myUid));
        // Tapping one's own seat opens the user card, whose 下麦 button leaves the seat. Position 1
        // then loses its member, the role returns to audience and the mic button hides.
        microView.getChildAt(2).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        findText(card.getWindow().getDecorView(), "下麦").performClick();
        waitFor(() -> !AvRoomDataManager.get().isOnMic(myUid));
        assertNull(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1).mChatRoomMember);
        assertTrue(RtcEngineManager.get().isAudienceRole);
        assertEquals(View.GONE, micBtn.getVisibility());
        // Sitting down again, past the double-tap window, the seat starts from no charm.
        Thread.sleep(600);
        // Once the grid rebinds, the label is 2号麦 again. The wait below needs both the seat and a
        // charm of 0, so the earlier 5 must not carry over.
        assertEquals("2号麦", seatText(microView, 2));
        microView.getChildAt(2).performClick();
        waitFor(() -> AvRoomDataManager.get().isOnMic(myUid) && seatCharm(myUid) == 0);
        assertEquals(0, seatCharm(myUid));

        // The room is exited before the activity is destroyed, so no seat or room session is left
        // for later tests.
        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }

    /** The owner sits on the owner's seat on entering, moves to a free seat, locks another (a tap unlocks it) and mutes it. */
    @Test
    public void ownerMovesAndLocksAndMutesSeats() throws Exception {
        long ownerUid = login(BackendServer.shared(), "16640770003", "麦位房主二");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        MicroView microView = controller.get().findViewById(R.id.micro_view);
        // The owner lands on position -1 on entering, and waiting for it ensures the queue has
        // loaded.
        waitFor(() -> AvRoomDataManager.get().getMicPosition(ownerUid) == -1);
        assertEquals("麦位房主二", seatText(microView, 0));

        // Item 4 is position 3. After the move, the owner's seat reads 房主位 and item 4 shows the
        // owner's nick.
        microView.getChildAt(4).performClick();
        pick("移到此座位");
        waitFor(() -> AvRoomDataManager.get().getMicPosition(ownerUid) == 3);
        assertEquals(3, AvRoomDataManager.get().getMicPosition(ownerUid));
        assertEquals("房主位", seatText(microView, 0));
        assertEquals("麦位房主二", seatText(microView, 4));

        // Item 6 is position 5, and locking it makes it read 已锁. A later tap on the locked seat
        // unlocks it with no dialog, and the lock state is asserted without any wait.
        microView.getChildAt(6).performClick();
        pick("锁麦");
        waitFor(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(5).mRoomMicInfo.isMicLock());
        assertEquals("已锁", seatText(microView, 6));
        microView.getChildAt(6).performClick();
        assertFalse(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(5).mRoomMicInfo.isMicLock());
        assertEquals("6号麦", seatText(microView, 6));
        // A third tap offers 禁麦, which mutes position 5.
        microView.getChildAt(6).performClick();
        pick("禁麦");
        assertTrue(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(5).mRoomMicInfo.isMicMute());

        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }

    /** A seat the owner locked stays locked for a guest entering later, who cannot take it; the owner left his seat on leaving. */
    @Test
    public void aGuestFindsTheOwnersSeatsAndCannotTakeALockedOne() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = login(server, "16640770004", "锁麦房主");
        ActivityController<AVRoomActivity> owner = AVRoomActivityTest.open(ownerUid);
        MicroView ownerSeats = owner.get().findViewById(R.id.micro_view);
        waitFor(() -> AvRoomDataManager.get().getMicPosition(ownerUid) == -1);
        // This call is made only for its idle, so that the grid is bound before item 1 (position
        // 0) is tapped and locked.
        seatText(ownerSeats, 0);
        ownerSeats.getChildAt(1).performClick();
        pick("锁麦");
        // The owner leaves before the guest arrives, so the owner's seat reads 房主位 for the guest.
        AvRoomModel.get().exitRoom(null);
        owner.pause().stop().destroy();

        long guestUid = login(server, "16640770005", "锁麦游客");
        ActivityController<AVRoomActivity> guest = AVRoomActivityTest.open(ownerUid);
        MicroView seats = guest.get().findViewById(R.id.micro_view);
        assertEquals("房主位", seatText(seats, 0));
        assertEquals("已锁", seatText(seats, 1));
        // A tap on the locked seat only shows the toast, and the guest stays off the mic.
        seats.getChildAt(1).performClick();
        assertEquals("该麦位已被锁", ShadowToast.getTextOfLatestToast());
        assertFalse(AvRoomDataManager.get().isOnMic(guestUid));

        AvRoomModel.get().exitRoom(null);
        guest.pause().stop().destroy();
    }

    /** From a member's card the owner takes them up to a free seat, and from their seat's card puts them down (told to the room; their charm goes). */
    @Test
    public void ownerTakesAMemberUpAndPutsThemDown() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = login(server, "16640770006", "抱麦房主");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        MicroView microView = controller.get().findViewById(R.id.micro_view);
        waitFor(() -> AvRoomDataManager.get().getMicPosition(ownerUid) == -1);
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        long guest = Users.uid(server.users.add("16640770007", "pw1234", "抱麦游客"));
        NimServer.get().registerAccount(String.valueOf(guest), "im-token", "抱麦游客", "");
        NimServer.get().login(String.valueOf(guest), "im-token");
        NimServer.get().enterRoom(roomId, null);
        // Back on this device: the app logs in again as it does at its start.
        AuthModelTest.await(AuthModel.get().autoLogin());

        // Posting ShowUserInfoDialog on RxBus opens the guest's card. Its 抱TA上麦 seats the guest at
        // position 0, which item 1 shows.
        RxBus.get().post(new ShowUserInfoDialog(String.valueOf(guest), -2));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱TA上麦").performClick();
        waitFor(() -> AvRoomDataManager.get().getMicPosition(guest) == 0);
        assertEquals("抱麦游客", seatText(microView, 1));

        RoomPlayApi.addCharm(ownerUid, guest, 5);
        assertEquals(5, seatCharm(guest));
        // From the seat's card, 抱TA下麦 frees the seat, which reads 1号麦 again. Taking the guest up
        // once more must restart the charm at 0 rather than the earlier 5.
        microView.getChildAt(1).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱TA下麦").performClick();
        waitFor(() -> !AvRoomDataManager.get().isOnMic(guest));
        assertEquals("1号麦", seatText(microView, 1));
        RxBus.get().post(new ShowUserInfoDialog(String.valueOf(guest), -2));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱TA上麦").performClick();
        waitFor(() -> AvRoomDataManager.get().isOnMic(guest) && seatCharm(guest) == 0);
        assertEquals(0, seatCharm(guest));
        // told accumulates over every message, so one queue attachment of second type 82 naming
        // the guest and the guest's nick is enough to pass.
        boolean told = false;
        for (ChatRoomMessage message : NimServer.get().roomHistory(roomId, 50)) {
            if (message.getAttachment() instanceof RoomQueueMsgAttachment) {
                RoomQueueMsgAttachment down = (RoomQueueMsgAttachment) message.getAttachment();
                told |= down.getSecond() == 82 && down.uid == guest && "抱麦游客".equals(down.targetNick);
            }
        }
        assertTrue(told);

        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }

    /** The owner, entering on another device, takes the seat a guest sits on: the guest is told he is crowded off (event 25). */
    @Test
    public void theOwnerTakingAGuestsSeatCrowdsTheGuestOff() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("16640770011", "pw1234", "挤麦房主"));
        long myUid = login(server, "16640770012", "被挤的");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        MicroView microView = controller.get().findViewById(R.id.micro_view);
        waitFor(() -> microView.getChildCount() == 9);
        // This user first sits on position 1, item 2.
        microView.getChildAt(2).performClick();
        waitFor(() -> AvRoomDataManager.get().getMicPosition(myUid) == 1);

        // seat writes the owner's account onto position 1 from another device and waits until the
        // owner holds it. The toast then tells this user of being crowded off.
        seat(String.valueOf(AvRoomDataManager.get().getRoomId()), ownerUid, "挤麦房主", 1);
        waitFor(() -> "房主已上麦，你被挤下麦了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("房主已上麦，你被挤下麦了", ShadowToast.getTextOfLatestToast());
        assertFalse(AvRoomDataManager.get().isOnMic(myUid));

        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }

    /** The owner makes a seated member a manager from their seat's card (the room is told), and takes it back. */
    @Test
    public void ownerMakesASeatedMemberAManagerAndTakesItBack() throws Exception {
        long ownerUid = login(BackendServer.shared(), "13710000002", "管理房主");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        MicroView microView = controller.get().findViewById(R.id.micro_view);
        waitFor(() -> AvRoomDataManager.get().getMicPosition(ownerUid) == -1);
        // The guest sits on position 0, which item 1 shows.
        String guest = String.valueOf(seatAGuest(String.valueOf(AvRoomDataManager.get().getRoomId()), "13710000003", "新管理", 0));

        assertEquals("新管理", seatText(microView, 1));
        microView.getChildAt(1).performClick();
        // The card's 设为管理员 makes the guest a manager. The manager list, queried with a limit of
        // 500, must have the guest at index 0.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为管理员").performClick();
        waitFor(() -> AvRoomDataManager.get().isManager(guest));
        List<?> managers = (List<?>) AuthModelTest.await(new RoomBaseModel().queryManagerList(500));
        assertEquals(guest, ((ChatRoomMember) managers.get(0)).getAccount());
        microView.getChildAt(1).performClick();
        // The same card then offers 取消管理员, which takes the role back.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消管理员").performClick();
        waitFor(() -> !AvRoomDataManager.get().isManager(guest));
        assertFalse(AvRoomDataManager.get().isManager(guest));

        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }

    /** The owner puts a seated member out of the room (踢出房间): the seat is freed as leaving the room frees it. */
    @Test
    public void aSeatedMemberTheOwnerKicksOutLeavesTheSeatFree() throws Exception {
        long ownerUid = login(BackendServer.shared(), "13710000004", "踢人房主");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        MicroView microView = controller.get().findViewById(R.id.micro_view);
        waitFor(() -> AvRoomDataManager.get().getMicPosition(ownerUid) == -1);
        long guest = seatAGuest(String.valueOf(AvRoomDataManager.get().getRoomId()), "13710000005", "被踢麦友", 0);

        assertEquals("被踢麦友", seatText(microView, 1));
        microView.getChildAt(1).performClick();
        // 踢出房间 puts the guest out of the room, and the guest's seat is freed, so it reads 1号麦
        // again.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "踢出房间").performClick();
        waitFor(() -> !AvRoomDataManager.get().isOnMic(guest));
        assertEquals("1号麦", seatText(microView, 1));

        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }
}
