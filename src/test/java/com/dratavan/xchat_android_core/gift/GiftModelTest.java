/*
 * Tests GiftModel's room gifts against the shared backend. enterRoom creates an owner and a guest,
 * logs in a sender with 1000 gold, and enters the owner's room. It then records every chat-room
 * event in events; leaveRoom stops that and exits. Tests find events by code through event() and
 * check the server's gold. For example: 1000 − 520 = 480 for one gift, a refused gift of 2 × 520 =
 * 1040, and 1000 − 2 × 100 = 800 for a lucky bag.
 */
package com.dratavan.xchat_android_core.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Users;
import io.reactivex.disposables.Disposable;

/** Gifts sent in a room: paid on the server, told to the room, raising the room's gift events. */
@RunWith(RobolectricTestRunner.class)
public class GiftModelTest {
    private final List<RoomEvent> events = new ArrayList<>();
    private Disposable subscription;
    private long ownerUid;
    private long guestUid;
    private long myUid;

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Me (with 1000 gold) in the owner's room, a guest known to the server. */
    @Before
    public void enterRoom() throws Exception {
        BackendServer server = BackendServer.shared();
        // Seven digits from nanoTime, after the prefixes 1551, 1552 and 1553, give three distinct
        // 11-digit phones for the three accounts.
        String n = String.format("%07d", System.nanoTime() % 10000000);
        ownerUid = Users.uid(server.users.add("1551" + n, "pw1234", "房主"));
        guestUid = Users.uid(server.users.add("1552" + n, "pw1234", "嘉宾"));
        myUid = AVRoomActivityTest.login(server, "1553" + n, "送礼人");
        server.users.get(myUid).addProperty("goldNum", 1000);
        // Leaves any room still held from before, so entering starts fresh.
        AvRoomModel.get().exitRoom(null);
        // The result is ignored; the wait below watches the room info instead.
        AvRoomModel.get().enterRoom(ownerUid).subscribe((r, e) -> { });
        AVRoomActivityTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo != null);
        // The subscription starts only once the room info is set, so events raised before then are
        // not recorded.
        subscription = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(events::add);
    }

    @After
    public void leaveRoom() {
        subscription.dispose();
        AvRoomModel.get().exitRoom(null);
    }

    /**
     * Returns the first recorded event with this code, or null if there is none yet.
     */
    private RoomEvent event(int code) {
        for (RoomEvent e : events) {
            if (e.getEvent() == code) return e;
        }
        return null;
    }

    @Test
    public void aGiftIsPaidAndShownToTheRoomWithTheReceiversCharm() throws Exception {
        GiftModel.get().sendRoomGift(2, 3, ownerUid, ownerUid, 1, 520, false, "1").subscribe((r, e) -> { });
        AVRoomActivityTest.waitFor(() -> event(34) != null);

        GiftReceiveInfo info = event(34).getGiftReceiveInfo();
        assertEquals(myUid, info.getUid());
        assertEquals(ownerUid, info.getTargetUid());
        assertEquals("跑车", info.getGift().getGiftName());
        assertEquals(520, info.getGiftValueVos().get(0).getGiftValue());
        // 1000 − 520 = 480 gold left on the server.
        assertEquals(480, BackendServer.shared().users.get(myUid).get("goldNum").getAsDouble(), 0);
        // The event's message was also added to the room's message list.
        assertTrue(AvRoomDataManager.get().getChatRoomMessages().contains(event(34).getChatRoomMessage()));
    }

    @Test
    public void aGiftBeyondTheGoldIsRefusedAndTheRoomHearsNothing() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Only the fifth argument differs from the previous test: 2 instead of 1. 2 × 520 = 1040
        // is more than the 1000 gold.
        GiftModel.get().sendRoomGift(2, 3, ownerUid, ownerUid, 2, 520, false, "1").subscribe((r, e) -> errors.add(e));
        AVRoomActivityTest.waitFor(() -> !errors.isEmpty());

        assertEquals("金币不足", errors.get(0).getMessage());
        // The refused gift leaves the gold untouched.
        assertEquals(1000, BackendServer.shared().users.get(myUid).get("goldNum").getAsDouble(), 0);
        assertFalse(events.stream().anyMatch(e -> e.getEvent() == 34));
    }

    @Test
    public void aLuckyBagGivesEverySeatOneGift() throws Exception {
        // Two seats at 100 each cost 200, so 800 gold is left.
        GiftModel.get().sendLuckyBagToWholeMicro(4, Arrays.asList(ownerUid, guestUid), ownerUid, 1, 100, "1").subscribe((r, e) -> { });
        AVRoomActivityTest.waitFor(() -> event(52) != null);

        List<GiftReceiveInfo> got = event(52).getMultiLuckyGiftReceiveInfos();
        // The receive infos follow the order of the uid list passed in.
        assertEquals(Arrays.asList(ownerUid, guestUid), Arrays.asList(got.get(0).getTargetUid(), got.get(1).getTargetUid()));
        assertEquals("福袋", got.get(1).getSendGiftName());
        assertEquals(800, BackendServer.shared().users.get(myUid).get("goldNum").getAsDouble(), 0);
    }
}
