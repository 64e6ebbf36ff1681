/*
 * Robolectric tests of what entering a room brings up besides the room itself: the follow-room
 * tip, a red packet waiting in the room, and the top-giver rank strip. open waits until
 * AvRoomDataManager holds the room-entry info and then runs 300 ms of the main looper, so views
 * updated from entry-time requests are settled before a test looks at them. The follow tests check
 * the outcome in three places: the tip's visibility, the toast and isAttentionRoom. leave exits
 * the room and destroys the activity after each test.
 */
package com.dratavan.cutesound.avroom.fragment;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.mellador.bibi.redpachet.activity.RedPacketDialog;
import com.mellador.bibi.redpachet.viewmodel.RedPacketViewModelTest;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import backend.BackendServer;
import backend.Users;

/** What entering a room shows besides the room itself (issue 7, job 1): follow-room tip, pending red packets, rank strip. */
@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest {

    /**
     * Stays null when a test fails before opening, which is why leave checks it.
     */
    private ActivityController<AVRoomActivity> room;

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @After
    public void leave() {
        AvRoomModel.get().exitRoom(null);
        if (room != null) room.pause().stop().destroy();
    }

    private AVRoomActivity open(long ownerUid) throws Exception {
        room = AVRoomActivityTest.open(ownerUid);
        // mCurrentRoomInInfo is set asynchronously after the room opens, so waiting for it shows
        // that the entry data has arrived.
        waitFor(() -> AvRoomDataManager.get().mCurrentRoomInInfo != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return room.get();
    }

    @Test
    public void aVisitorSeesTheFollowTipAndFollowsTheRoomFromTheChatTip() throws Exception {
        long owner = Users.uid(BackendServer.shared().users.add("17770000061", "pw1234", "关注提示房主"));
        login(BackendServer.shared(), "17770000062", "路人");
        AVRoomActivity screen = open(owner);
        // tv_attention is the follow tip; it is expected to become visible for a viewer who is not
        // the owner.
        View tip = screen.findViewById(R.id.tv_attention);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());

        RoomTipAttachment follow = new RoomTipAttachment(2, 25);
        // The tip message is sent as coming from the owner.
        ChatRoomMessage message = new ChatRoomMessage(UUID.randomUUID().toString(),
                String.valueOf(AvRoomDataManager.get().getRoomId()), String.valueOf(owner), MsgTypeEnum.custom, null,
                follow, System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension("关注提示房主", null, null));
        NimServer.get().deliverRoomMessage(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.message_view)).getChildAt(0);
        // Here the whole row's text view is clicked, not a span, and the room follow is expected
        // from that click.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content).performClick();
        waitFor(() -> tip.getVisibility() == View.GONE);

        assertEquals(View.GONE, tip.getVisibility());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // isAttentionRoom is read only after the tip has gone and is expected to be true as well.
        assertTrue(AvRoomDataManager.get().isAttentionRoom);
    }

    @Test
    public void aVisitorFollowsTheRoomFromTheTip() throws Exception {
        long owner = Users.uid(BackendServer.shared().users.add("17770000064", "pw1234", "提示关注房主"));
        login(BackendServer.shared(), "17770000065", "路人乙");
        AVRoomActivity screen = open(owner);
        View tip = screen.findViewById(R.id.tv_attention);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        // The wait is on the follow flag; the tip is expected to be gone by the time the flag is
        // set.
        waitFor(() -> AvRoomDataManager.get().isAttentionRoom);

        assertEquals(View.GONE, tip.getVisibility());

        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerSeesNoFollowTip() throws Exception {
        // The logged-in uid also serves as the owner, so the viewer opens a room of their own.
        long owner = login(BackendServer.shared(), "17770000063", "自己的房");
        AVRoomActivity screen = open(owner);
        waitFor(() -> screen.findViewById(R.id.tv_attention).getVisibility() == View.GONE);

        assertEquals(View.GONE, screen.findViewById(R.id.tv_attention).getVisibility());
    }

    @Test
    public void aRedPacketWaitingInTheRoomOpensOnEntry() throws Exception {
        // The packet is sent in a room owned by RedPacketViewModelTest.roomOwner before the viewer
        // signs in, so it is already waiting on entry; the call returns the packet's id.
        String packet = RedPacketViewModelTest.sendRoomPacket("17770000071", "发包的", 2, 600);
        long owner = RedPacketViewModelTest.roomOwner;
        login(BackendServer.shared(), "17770000072", "抢包的");
        AVRoomActivity screen = open(owner);
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity below
        // takes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(RedPacketDialog.class.getName(), started.getComponent().getClassName());
        // The extra is a serializable list of packets, and its first entry must be the packet sent
        // above.
        ArrayList<RedPacketInfoV3> packets = (ArrayList<RedPacketInfoV3>) started.getSerializableExtra("redPacketInfo");
        assertEquals(packet, packets.get(0).getRedPacketId());
    }

    @Test
    public void theRoomsBiggestGiverShowsOnTheRankStrip() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = Users.uid(server.users.add("17770000081", "pw1234", "榜单房主"));
        long giver = login(server, "17770000082", "榜一大哥");
        // The giver's backend record is given 100 gold so the gift below can be paid for.
        server.users.get(giver).addProperty("goldNum", 100);
        Object[] sent = {null};
        // The owner is passed in both uid positions; the handler stores either the result or the
        // error, so the wait ends on either outcome.
        GiftModel.get().sendRoomGift(2, 2, owner, owner, 3, 10, false, "1").subscribe((r, e) -> sent[0] = e == null ? r : e);
        waitFor(() -> sent[0] != null);
        // A third account signs in after the gift, so the room is viewed by someone who is neither
        // the giver nor the owner.
        login(server, "17770000083", "看榜的");
        AVRoomActivity screen = open(owner);
        View strip = screen.findViewById(R.id.cl_rank_top);
        waitFor(() -> strip.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("榜一大哥", ((TextView) screen.findViewById(R.id.rank_top_nick)).getText().toString());
    }

    @Test
    public void aRoomWithoutGiftsShowsNoRankStrip() throws Exception {
        long owner = Users.uid(BackendServer.shared().users.add("17770000084", "pw1234", "冷清房主"));
        login(BackendServer.shared(), "17770000085", "路过");
        AVRoomActivity screen = open(owner);

        // The strip is checked with no wait of its own, so this relies on the time open already
        // spends running the main looper.
        assertEquals(View.GONE, screen.findViewById(R.id.cl_rank_top).getVisibility());
    }
}
