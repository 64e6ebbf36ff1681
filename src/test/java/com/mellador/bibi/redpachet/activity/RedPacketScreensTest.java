/*
 * Starts each red packet and transfer screen through its static launcher, as the app does, then
 * checks what the screen shows and what it changes on the shared backend. The helper started runs
 * a launcher, reads back the intent recorded on the starting activity and builds the new activity
 * from it. The helper info builds packet records from JSON. Packets come from
 * RedPacketViewModelTest.sendRoomPacket and accounts from its login, while
 * AVRoomActivityTest.enter supplies rooms and its waitFor polls for asynchronous results.
 */
package com.mellador.bibi.redpachet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fangpao.youni.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.cutesound.databinding.ActivityAllRedPacketDialogBinding;
import com.dratavan.cutesound.databinding.DialogEftTransferBinding;
import com.dratavan.cutesound.databinding.EftRedPacketBinding;
import com.dratavan.cutesound.databinding.RedPacketUserBinding;
import com.dratavan.cutesound.databinding.RedRecordBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.EFTAttachment;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.mellador.bibi.redpachet.dialog.SendRedPacketDialog;
import com.mellador.bibi.redpachet.viewmodel.GrabViewModel;
import com.mellador.bibi.redpachet.viewmodel.RedPacketViewModelTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Users;

/** The red packet screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /**
     * Builds a RedPacketInfoV3 by parsing a JSON object with id, room uid, type and text, so Gson
     * sets the fields instead of setters; text goes inside the JSON string exactly as given.
     */
    static RedPacketInfoV3 info(String id, long roomUid, int type, String text) {
        return new Gson().fromJson("{\"redPacketId\":\"" + id + "\",\"roomUid\":" + roomUid + ",\"type\":" + type
                + ",\"text\":\"" + text + "\"}", RedPacketInfoV3.class);
    }

    /** The activity the launcher asked for, built and set up. */
    static <T extends Activity> T started(Class<T> type, Runnable launch, Activity from) {
        // The launcher must start an activity from `from`, because the intent is read back from
        // that activity's shadow. setup then takes the new activity through create, start and
        // resume with that intent.
        launch.run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void sendDialogSendsARoomPacketAndRefusesABadAmount() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = Users.uid(server.users.add("13930001000", "pw1234", "房主"));
        long sender = RedPacketViewModelTest.login("13930001001", "土豪");
        // The sender gets 5000 gold directly in its backend record before the dialog reads the
        // balance.
        server.users.get(sender).addProperty("goldNum", 5000);
        AVRoomActivity room = AVRoomActivityTest.enter(owner);
        SendRedPacketDialog dialog = new SendRedPacketDialog(room);
        dialog.openDialog();
        // Idles the main looper so that any work the dialog posted while opening has run before
        // its views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_count)).setText("3");
        ((EditText) dialog.findViewById(R.id.et_amount)).setText("550");
        // The count is 3 and the amount 550, which is not a multiple of 100, so the send is
        // refused with a toast and no gold is taken.
        dialog.findViewById(R.id.tv_send).performClick();
        // The refusal arrives as a toast, so the wait polls until a toast exists.
        AVRoomActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("红包玩币必须是100的倍数", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_amount)).setText("1000");
        // An amount of 1000 is accepted, and 5000 minus 1000 leaves 4000 gold.
        dialog.findViewById(R.id.tv_send).performClick();
        AVRoomActivityTest.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4000, server.users.get(sender).get("goldNum").getAsDouble(), 0);
        // A successful send also closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void queuedRoomPacketsOpenOneByOne() throws Exception {
        // Sends two packets worth 600 in all in a new owner's room; roomOwner holds that owner
        // until the next call to sendRoomPacket.
        String first = RedPacketViewModelTest.sendRoomPacket("13930001011", "老板", 2, 600);
        long roomUid = RedPacketViewModelTest.roomOwner;
        RedPacketViewModelTest.login("13930001012", "抢包人");
        AVRoomActivityTest.enter(roomUid);
        // Queues two type 6 packets: the real one first, then one with id 999999 that is only
        // shown on screen and never grabbed.
        ArrayList<RedPacketInfoV3> list = new ArrayList<>();
        list.add(info(first, roomUid, 6, "第一个"));
        list.add(info("999999", roomUid, 6, "第二个"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // launchWithPackets passes the whole list, and the dialog shows the first packet's text
        // first.
        RedPacketDialog dialog = started(RedPacketDialog.class, () -> RedPacketDialog.launchWithPackets(home, list), home);
        RedPacketUserBinding binding = (RedPacketUserBinding) dialog.getBinding();
        assertEquals("第一个", binding.textView.getText().toString());

        dialog.findViewById(R.id.img_open).performClick();
        AVRoomActivityTest.waitFor(() -> binding.checkRedPacketLayout.getVisibility() == View.VISIBLE);
        // The grabber is a new account, so its whole diamond balance after the grab is the amount
        // it got, and the header must show that amount.
        long got = (long) BackendServer.shared().users.get(AuthModel.get().getCurrentUid()).get("diamondNum").getAsDouble();
        assertEquals(String.valueOf(got), binding.headRedInclude.goldText.getText().toString());
        // One of the two packets has been taken.
        assertEquals("领取1/2个", binding.countText.getText().toString());

        // Pressing back on an opened packet moves on to the next queued packet instead of closing.
        dialog.onBackPressed();
        assertEquals(View.VISIBLE, binding.openRedPacketLayout.getVisibility());
        assertEquals("第二个", binding.textView.getText().toString());
        // Once the queue is used up, back finishes the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void serverWidePacketFromAnotherRoomIsGrabbedThenTheRoomOpens() throws Exception {
        // The packet is sent in one room, and the grabber then enters a different owner's room, so
        // the packet is opened away from its own room.
        String id = RedPacketViewModelTest.sendRoomPacket("13930001021", "大老板", 2, 600);
        long roomUid = RedPacketViewModelTest.roomOwner;
        RedPacketViewModelTest.login("13930001022", "路过的");
        AVRoomActivityTest.enter(Users.uid(BackendServer.shared().users.add("13930001023", "pw1234", "别的房主")));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 7 marks the packet that this test treats as server-wide.
        AllRedPacketDialog dialog = started(AllRedPacketDialog.class, () -> AllRedPacketDialog.start(home, info(id, roomUid, 7, "全服")), home);
        dialog.findViewById(R.id.img_open).performClick();
        // Opening the packet grabs it; the dialog then finishes and starts AVRoomActivity with
        // ROOM_UID set to the packet's room.
        AVRoomActivityTest.waitFor(dialog::isFinishing);
        Intent toRoom = shadowOf(dialog).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals(roomUid, toRoom.getLongExtra("ROOM_UID", 0));

        // Opening the same packet again from a new dialog does not leave the screen; it switches
        // to the detail layout with the already-received tip.
        AllRedPacketDialog again = started(AllRedPacketDialog.class, () -> AllRedPacketDialog.start(home, info(id, roomUid, 7, "全服")), home);
        again.findViewById(R.id.img_open).performClick();
        ActivityAllRedPacketDialogBinding binding = (ActivityAllRedPacketDialogBinding) again.getBinding();
        AVRoomActivityTest.waitFor(() -> binding.layoutDetail.getVisibility() == View.VISIBLE);
        assertEquals("该红包已领取", binding.layoutHeader.tipText.getText().toString());
    }

    @Test
    public void enteringARoomShowsTheGrabbedPacketsDetail() throws Exception {
        String id = RedPacketViewModelTest.sendRoomPacket("13930001031", "发包的", 2, 600);
        RedPacketViewModelTest.login("13930001032", "抢到的");
        // The packet is grabbed and its detail fetched through GrabViewModel first, and the dialog
        // is then started with that detail instead of a packet info.
        int got = (Integer) RedPacketViewModelTest.await(new GrabViewModel().grabRedPacket(id));
        RedPacketDetail detail = (RedPacketDetail) RedPacketViewModelTest.await(new GrabViewModel().getRedPacketDetail(id));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AllRedPacketDialog dialog = started(AllRedPacketDialog.class, () -> AllRedPacketDialog.start(home, detail), home);
        ActivityAllRedPacketDialogBinding binding = (ActivityAllRedPacketDialogBinding) dialog.getBinding();
        // When given a detail, the dialog hides the unopened packet layout. The header shows the
        // grabbed amount, the count shows 1 of 2 taken, and the list has one record row.
        assertEquals(View.GONE, binding.layoutRedPacket.getVisibility());
        assertEquals(String.valueOf(got), binding.layoutHeader.goldText.getText().toString());
        assertEquals("领取1/2个", binding.tvReceiveCount.getText().toString());
        assertEquals(1, binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void historyShowsReceivedAndSentTotals() throws Exception {
        // A single packet of 800 is sent, so the one grab takes all 800.
        String id = RedPacketViewModelTest.sendRoomPacket("13930001041", "记录发包", 1, 800);
        RedPacketViewModelTest.login("13930001042", "记录抢包");
        RedPacketViewModelTest.await(new GrabViewModel().grabRedPacket(id));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RedRecordActivity received = started(RedRecordActivity.class, () -> RedRecordActivity.launch(home), home);
        RedRecordBinding binding = received.getBinding();
        // The received tab loads asynchronously, so the wait ends once the total reads 800.
        AVRoomActivityTest.waitFor(() -> "800".contentEquals(binding.tvTotalAmount.getText()));
        assertEquals("共收到", binding.tvTotalTitle.getText().toString());
        assertEquals("1", binding.tvReceiveCount.getText().toString());

        // Signs back in as the sender, because the record screen shows the current account.
        RedPacketViewModelTest.signIn("13930001041");
        RedRecordActivity sent = started(RedRecordActivity.class, () -> RedRecordActivity.launch(home), home);
        // Page 1 of the view pager is the sent side, whose title, total and count must all switch
        // over.
        sent.getBinding().viewPager.setCurrentItem(1);
        AVRoomActivityTest.waitFor(() -> "共发出".contentEquals(sent.getBinding().tvTotalTitle.getText()));
        assertEquals("800", sent.getBinding().tvTotalAmount.getText().toString());
        assertEquals("发出红包总数 1 个", sent.getBinding().tvSendCount.getText().toString());
    }

    @Test
    public void transferInPrivateChatAndOpeningTheCard() throws Exception {
        BackendServer server = BackendServer.shared();
        long target = RedPacketViewModelTest.login("13930001051", "收钱的");
        long sender = RedPacketViewModelTest.login("13930001052", "给钱的");
        // The payer holds 1000 gold, which the screen shows as 1000.0.
        server.users.get(sender).addProperty("goldNum", 1000);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SendEFTRedPacketDialog send = started(SendEFTRedPacketDialog.class, () -> SendEFTRedPacketDialog.start(home, String.valueOf(target)), home);
        DialogEftTransferBinding binding = (DialogEftTransferBinding) send.getBinding();
        AVRoomActivityTest.waitFor(() -> "1000.0".contentEquals(binding.tvWanbiNum.getText()));
        binding.etAmount.setText("150");
        // An amount of 150 is refused at once with an inline error rather than a toast, so no wait
        // is needed.
        binding.btPayNow.performClick();
        assertEquals("相赠金额为100的整数倍", binding.tvError.getText().toString());

        binding.etAmount.setText("200");
        binding.etWish.setText("生日快乐");
        // An amount of 200 is accepted. The payer loses 200 plus a 3% fee of 6, so 1000 minus 206
        // leaves 794.
        binding.btPayNow.performClick();
        AVRoomActivityTest.waitFor(send::isFinishing);
        assertEquals(794, server.users.get(sender).get("goldNum").getAsDouble(), 1e-6);
        // The card message lands in the P2P history kept under the target's account, and it is the
        // last message there.
        AVRoomActivityTest.waitFor(() -> !NimServer.get().history(String.valueOf(target), SessionTypeEnum.P2P).isEmpty());
        List<IMMessage> chat = NimServer.get().history(String.valueOf(target), SessionTypeEnum.P2P);
        EFTAttachment card = (EFTAttachment) chat.get(chat.size() - 1).getAttachment();

        // The card's info opens the receiving dialog. The amount and wish appear at once, but the
        // sender's nick loads later, so only the nick is waited for.
        EFTRedPacketDialog open = started(EFTRedPacketDialog.class, () -> EFTRedPacketDialog.start(home, card.getInfo()), home);
        EftRedPacketBinding shown = (EftRedPacketBinding) open.getBinding();
        assertEquals("200", shown.amountText.getText().toString());
        assertEquals("生日快乐", shown.descText.getText().toString());
        AVRoomActivityTest.waitFor(() -> "给钱的".contentEquals(shown.nickText.getText()));
    }
}
