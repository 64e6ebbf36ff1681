/*
 * Runs the red packet, grab, record and transfer view models directly, reading balances from the
 * shared backend and messages from NimServer. Its static helpers are also used by the screen
 * tests. await and ok turn an RxJava Single into a value, and login and signIn switch the current
 * account and wait until the backend sees it. sendRoomPacket sends a packet in a new room and
 * stores that room's owner in roomOwner. An account must be signed in before it sends or grabs.
 */
package com.mellador.bibi.redpachet.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.EFTAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.EFTRedPacketInfo;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacket3Attachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ReceiveRecordListBean;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.redPacket.bean.SendRecordListBean;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.ServerException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Users;
import io.reactivex.Single;

/** The red packet and transfer view models against the backend stand-in (no screen, no binder mapper). */
@RunWith(RobolectricTestRunner.class)
public class RedPacketViewModelTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** The single's value, or its error. */
    public static Object await(Single<?> single) throws Exception {
        // Success and error go into the same box, so a failure is returned as a Throwable instead
        // of being thrown; callers cast the result to Throwable to read its message.
        AtomicReference<Object> box = new AtomicReference<>();
        single.subscribe(box::set, box::set);
        // Polls until either callback has filled the box.
        AVRoomActivityTest.waitFor(() -> box.get() != null);
        return box.get();
    }

    /** The single's value; its error is thrown. */
    public static Object ok(Single<?> single) throws Exception {
        Object value = await(single);
        // Only Exceptions are rethrown; any other Throwable comes back as the value.
        if (value instanceof Exception) throw (Exception) value;
        return value;
    }

    /** A new account signed in as the app signs in, with its info fetched as the main screen does. */
    public static long login(String phone, String nick) throws Exception {
        long uid = AVRoomActivityTest.login(BackendServer.shared(), phone, nick);
        // After the sign-in, waits until the backend maps the app's ticket to this uid, then
        // fetches the user info and fails if that request errors.
        signedIn(uid);
        return uid;
    }

    public static void signIn(String phone) throws Exception {
        long uid = Users.uid(BackendServer.shared().users.byPhone(phone));
        // Every account here uses the password pw1234. The login result is not checked, but
        // signedIn waits until the ticket belongs to this uid.
        await(AuthModel.get().login(phone, "pw1234"));
        signedIn(uid);
    }

    private static void signedIn(long uid) throws Exception {
        AVRoomActivityTest.waitFor(() -> {
            JsonObject user = BackendServer.shared().users.byTicket(AuthModel.get().getTicket());
            return user != null && Users.uid(user) == uid;
        });
        // ok rethrows a failed info request, so a sign-in counts only once the profile has loaded.
        ok(UserModel.get().requestUserInfo(uid));
    }

    static double purse(long uid, String key) {
        JsonObject user = BackendServer.shared().users.get(uid);
        // A balance that the record never received reads as 0, as it does for a new account.
        return user.has(key) ? user.get(key).getAsDouble() : 0;
    }

    /** The owner of the room the last packet was sent in. */
    public static long roomOwner;

    /**
     * Signs in phone as a user with 5000 gold, enters the room of a new owner, sends a packet there
     * and leaves the room.
     */
    public static String sendRoomPacket(String phone, String nick, int count, int amount) throws Exception {
        BackendServer server = BackendServer.shared();
        // The owner's phone is the sender's phone with a 0 appended, so 13930000001 becomes
        // 139300000010 and differs from every 11-digit phone used here.
        roomOwner = Users.uid(server.users.add(phone + "0", "pw1234", nick + "的房主"));
        long sender = login(phone, nick);
        server.users.get(sender).addProperty("goldNum", 5000);
        AVRoomActivity room = AVRoomActivityTest.enter(roomOwner);
        SendRedPacketViewModel vm = new SendRedPacketViewModel();
        // The limits are set on the model directly; with them, a count up to 100 and an amount of
        // at least 500 in steps of 100 pass.
        vm.maxCount = 100;
        vm.minAmount = 500;
        vm.count.set(String.valueOf(count));
        vm.amount.set(String.valueOf(amount));
        // ok throws if the send is refused, so a returned id always belongs to a packet that was
        // sent.
        String id = (String) ok(vm.sendRedPacket());
        room.exitRoom();
        return id;
    }

    @Test
    public void roomPacketIsSentGrabbedAnnouncedAndInBothHistories() throws Exception {
        String id = sendRoomPacket("13930000001", "土豪", 3, 1000);
        long sender = AuthModel.get().getCurrentUid();
        // The balance is 5000 minus the 1000 sent.
        assertEquals(4000, purse(sender, "goldNum"), 0);

        long grabber = login("13930000002", "路人");
        AVRoomActivityTest.enter(roomOwner);
        int got = (Integer) ok(new GrabViewModel().grabRedPacket(id));
        // The upper bound, 998, is 1000 less 1 for each of the other two shares.
        assertTrue(got >= 1 && got <= 998);
        // The grab pays out in diamondNum, not goldNum, and a new account starts from 0.
        assertEquals(got, purse(grabber, "diamondNum"), 0);
        // The last message in the room's history is the grab announcement.
        List<ChatRoomMessage> room = NimServer.get().roomHistory(String.valueOf(AvRoomDataManager.get().getRoomId()), 10);
        OpenRedPacketAttachment said = (OpenRedPacketAttachment) room.get(room.size() - 1).getAttachment();
        assertEquals("路人", said.nick);
        assertEquals(got, said.goldNum);

        RedPacketDetail detail = (RedPacketDetail) ok(new GrabViewModel().getRedPacketDetail(id));
        // One of the three packets has been taken.
        assertEquals(1, detail.getRedPacket().getReceiveCount());
        assertEquals(3, detail.getRedPacket().getCount());
        assertEquals(grabber, detail.getRecordItemList().get(0).getReceiver().getUid());

        // The grabber's received records hold only this packet, with the amount it got and the
        // sender's nick.
        @SuppressWarnings("unchecked") List<ReceiveRecordListBean> received =
                (List<ReceiveRecordListBean>) await(new ReceiveRecordViewModel().loadData(false));
        assertEquals(1, received.size());
        assertEquals(got, received.get(0).getReceiveAmount());
        assertEquals("土豪", received.get(0).getSenderNick());

        // Switches to the sender, whose sent records show the full 1000 and one grab.
        signIn("13930000001");
        @SuppressWarnings("unchecked") List<SendRecordListBean> sent =
                (List<SendRecordListBean>) await(new SendRecordViewModel().loadData(false));
        assertEquals(1, sent.size());
        assertEquals(1000, sent.get(0).getAmount());
        assertEquals(1, sent.get(0).getReceiveCount());
    }

    @Test
    public void amountsTheRulesRefuseAreNotSent() throws Exception {
        BackendServer server = BackendServer.shared();
        long sender = login("13930000011", "小气");
        server.users.get(sender).addProperty("goldNum", 5000);
        SendRedPacketViewModel vm = new SendRedPacketViewModel();
        vm.maxCount = 100;
        vm.minAmount = 500;
        vm.count.set("3");
        vm.amount.set("550");
        // 550 is not a step of 100.
        assertEquals("红包玩币必须是100的倍数", ((Throwable) await(vm.sendRedPacket())).getMessage());
        vm.amount.set("400");
        // 400 is a multiple of 100 but is under the 500 minimum.
        assertEquals("红包玩币不能少于500", ((Throwable) await(vm.sendRedPacket())).getMessage());
        vm.count.set("101");
        // The amount is still 400, yet the count error comes back, so the count limit is checked
        // before the minimum amount.
        assertEquals("红包个数不能多于100", ((Throwable) await(vm.sendRedPacket())).getMessage());
        // None of the refused sends touched the balance.
        assertEquals(5000, purse(sender, "goldNum"), 0);
    }

    @Test
    public void aPacketIsGrabbedOnceAndThenRunsOut() throws Exception {
        String id = sendRoomPacket("13930000021", "发包人", 1, 500);
        login("13930000022", "快手");
        // One packet of 500 gives the first grabber all of it.
        assertEquals(500, await(new GrabViewModel().grabRedPacket(id)));
        Object again = await(new GrabViewModel().grabRedPacket(id));
        // When the same account grabs again, the request is refused with a ServerException
        // carrying code 7018.
        assertEquals(7018, ((ServerException) again).code);
        login("13930000023", "慢手");
        // A different account gets 0 instead of an error once the packet is used up.
        assertEquals(0, await(new GrabViewModel().grabRedPacket(id)));
    }

    @Test
    public void serverWidePacketIsAnnouncedToOtherUsers() throws Exception {
        // The bystander account is created first, before the packet is sent, so it already exists
        // to receive the notice.
        login("13930000041", "旁观者");
        BackendServer server = BackendServer.shared();
        long owner = Users.uid(server.users.add("13930000040", "pw1234", "全服房主"));
        long sender = login("13930000042", "全服土豪");
        server.users.get(sender).addProperty("goldNum", 5000);
        AVRoomActivityTest.enter(owner);
        SendRedPacketViewModel vm = new SendRedPacketViewModel();
        // Type 7 uses its own limits: up to 300 packets and at least 2000.
        vm.type.set(7);
        vm.maxCount = 300;
        vm.minAmount = 2000;
        vm.count.set("10");
        vm.amount.set("2000");
        String id = (String) ok(vm.sendRedPacket());
        // After signing in as the bystander, the notice is read from the P2P history kept under
        // the sender's account.
        signIn("13930000041");
        List<IMMessage> inbox = NimServer.get().history(String.valueOf(sender), SessionTypeEnum.P2P);
        RedPacket3Attachment notice = (RedPacket3Attachment) inbox.get(inbox.size() - 1).getAttachment();
        assertEquals(id, notice.getRedPacketInfo().getRedPacketId());
        assertEquals(owner, notice.getRedPacketInfo().getRoomUid());
        assertEquals(7, notice.getRedPacketInfo().getType());
    }

    @Test
    public void transferPaysAmountAndFeeAndSendsTheCard() throws Exception {
        BackendServer server = BackendServer.shared();
        long target = login("13930000031", "收款人");
        long sender = login("13930000032", "付款人");
        server.users.get(sender).addProperty("goldNum", 1000);
        TransferViewModel vm = new TransferViewModel();
        // The fee ratio is 3%.
        assertEquals(0.03, (Double) ok(vm.getPayRatio()), 1e-9);

        String recordId = (String) ok(vm.sendTransfer(String.valueOf(target), "200", 2, "恭喜发财"));
        // 200 plus 3% of 200 (6) is taken from 1000, leaving 794; the target is new and receives
        // exactly 200.
        assertEquals(794, purse(sender, "goldNum"), 1e-6);
        assertEquals(200, purse(target, "goldNum"), 1e-6);
        // The card is delivered asynchronously, so the wait must come before reading the last
        // message.
        AVRoomActivityTest.waitFor(() -> !NimServer.get().history(String.valueOf(target), SessionTypeEnum.P2P).isEmpty());
        List<IMMessage> chat = NimServer.get().history(String.valueOf(target), SessionTypeEnum.P2P);
        EFTRedPacketInfo card = ((EFTAttachment) chat.get(chat.size() - 1).getAttachment()).getInfo();
        assertEquals("200", card.getAmount());
        assertEquals("恭喜发财", card.getDescribeName());
        assertEquals(recordId, card.getTransferRecordId());
        assertEquals("付款人", ((EFTRedPacketInfo) await(vm.getTransferRecord(recordId))).getNick());

        // 5000 is more than the 794 left, so the transfer is refused with the balance message.
        Object refused = await(vm.sendTransfer(String.valueOf(target), "5000", 2, ""));
        assertEquals("余额不足", ((Throwable) refused).getMessage());
    }
}
