/*
 * Room chat, gifts, mentions and the combo button run end to end against BackendServer and
 * NimServer. AVRoomActivityTest's login, open and waitFor do the logging in, room entering and
 * polling. effectsOf hooks a gift view so each effect's texts are captured as it is added, and
 * texts walks a view tree collecting every TextView's text. The tests compare these texts with
 * sender nicknames and gift names, and compare gold on the server with the price paid. Each test
 * takes a seat, acts, then leaves the room and destroys its screen before a second user or the
 * next test enters, because room state lives in process-wide singletons.
 */
package com.dratavan.cutesound.avroom.activity;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.room.event.RoomAitEvent;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Users;

/** The room's chat and gifts from end to end: one user sends, another one in the room sees. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatAndGiftTest {

    @BeforeClass
    public static void startBackend() {
        // Called for its side effect: the shared server is running before any test here.
        BackendServer.shared();
    }

    /** The texts of every effect the view shows from now on (an effect plays and goes at once here). */
    public static List<String> effectsOf(ViewGroup giftView) {
        List<String> shown = new ArrayList<>();
        // A ViewGroup holds a single hierarchy listener, so this replaces any the view had. The
        // returned list fills as children arrive, so tests read it only after waitFor.
        giftView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Texts are read at the moment of adding, so text a child receives later is not
                // captured.
                texts(child, shown);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /**
     * Depth-first: a view's own text comes before its children's, so rows come out in layout
     * order. into is returned so callers can pass a new list inline.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void aUserSeatedInARoomSendsAChatLineAndAGiftThatASecondUserSees() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("15540000001", "pw1234", "聊天房主"));
        long senderUid = login(server, "15540000002", "小甲");
        // With 100 gold, one gift sent must leave 99 on the server's record.
        server.users.get(senderUid).addProperty("goldNum", 100);
        ActivityController<AVRoomActivity> sender = AVRoomActivityTest.open(ownerUid);
        AVRoomActivity room = sender.get();
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        ViewGroup seats = room.findViewById(R.id.micro_view);
        // The seats are ready once there are 9 of them. Clicking index 2 takes a seat, and isOnMic
        // confirms the sender is seated.
        waitFor(() -> seats.getChildCount() == 9);
        seats.getChildAt(2).performClick();
        waitFor(() -> AvRoomDataManager.get().isOnMic(senderUid));

        ((EditText) room.findViewById(R.id.input_edit)).setText("大家好");
        room.findViewById(R.id.input_send).performClick();
        // The effects are hooked before the gift is sent so its effect is captured as it is added.
        List<String> senderEffects = effectsOf(room.findViewById(R.id.gift_view));
        room.findViewById(R.id.tv_bottom_gift).performClick();
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The gift list loads asynchronously inside the latest dialog, so its items are awaited
        // before the first one is tapped.
        waitFor(() -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        waitFor(() -> !senderEffects.isEmpty());
        assertEquals("小甲 全麦送出 玫瑰 X1", senderEffects.get(0));
        assertEquals(99, server.users.get(senderUid).get("goldNum").getAsDouble(), 0);
        // The sender leaves and its screen is destroyed before the second login, so the viewer's
        // room screen is the only one handling room events.
        AvRoomModel.get().exitRoom(null);
        sender.pause().stop().destroy();

        // The second user in the room gets what the chat room holds from the first one.
        login(server, "15540000003", "小乙");
        ActivityController<AVRoomActivity> viewer = AVRoomActivityTest.open(ownerUid);
        View messages = viewer.get().findViewById(R.id.message_view);
        List<String> effects = effectsOf(viewer.get().findViewById(R.id.gift_view));
        // The viewer joined after the sender's messages were sent, so up to 50 of the room's
        // history messages from the sender are delivered again to reach it.
        for (ChatRoomMessage message : NimServer.get().roomHistory(roomId, 50)) {
            if (String.valueOf(senderUid).equals(message.getFromAccount())) NimServer.get().deliverRoomMessage(message);
        }
        // Both the chat row and the gift effect must arrive before the checks. The row joins
        // nickname and text with a full-width colon.
        waitFor(() -> !effects.isEmpty() && texts(messages, new ArrayList<>()).contains("小甲：大家好"));

        List<String> rows = texts(messages, new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("小甲：大家好"));
        // The gift also leaves a row in the message list, matched here by its prefix only.
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.startsWith("小甲 全麦打赏")));
        assertEquals("小甲 全麦送出 玫瑰 X1", effects.get(0));
        AvRoomModel.get().exitRoom(null);
        viewer.pause().stop().destroy();
    }

    /** A line that mentions the owner (as a long press on the owner's line starts it) reaches the owner. */
    @Test
    public void aMentionInTheRoomReachesTheMentionedUser() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("15540000011", "pw1234", "被提的房主"));
        long senderUid = login(server, "15540000012", "提人的");
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        AVRoomActivity room = controller.get();
        EditText input = room.findViewById(R.id.input_edit);
        // The event carries the mentioned uid and the prefilled mention text. The input is filled
        // asynchronously, hence the wait on its first character.
        RxBus.get().post(new RoomAitEvent(String.valueOf(ownerUid), "@被提的房主  "));
        waitFor(() -> input.getText().toString().startsWith("@"));
        // Appending keeps the mention prefix, so the sent content is exactly "@被提的房主  在吗", which
        // the wait below looks for.
        input.append("在吗");
        room.findViewById(R.id.input_send).performClick();
        // The chat room's last 5 messages are searched for the exact combined text.
        waitFor(() -> NimServer.get().roomHistory(String.valueOf(AvRoomDataManager.get().getRoomId()), 5).stream()
                .anyMatch(m -> "@被提的房主  在吗".equals(m.getContent())));
        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();

        // Until now the owner existed only in the backend. Registering and logging in on NimServer
        // switches the IM session to the owner, so what reached them can be read.
        NimServer.get().registerAccount(String.valueOf(ownerUid), "im-token", "被提的房主", "");
        NimServer.get().login(String.valueOf(ownerUid), "im-token");
        List<IMMessage> got = new ArrayList<>();
        // addAll returns true once the P2P history with the sender holds any message, which ends
        // the wait.
        waitFor(() -> got.addAll(NimServer.get().history(String.valueOf(senderUid), SessionTypeEnum.P2P)));
        // The mention also arrives as a private message, whose attachment carries the same text.
        assertTrue(got.get(0).getAttachment() instanceof AitMeAttachment);
        assertEquals("@被提的房主  在吗", ((AitMeAttachment) got.get(0).getAttachment()).getAitMeInfo().getContent());
    }

    /** A lucky bag sent to the seats shows the combo button, which sends it again. */
    @Test
    public void theComboButtonSendsTheLuckyBagAgain() throws Exception {
        // Gift list index 3, priced at 100 gold.
        comboSendsAgain("15540000021", "15540000022", 3, 100);
    }

    /** So does an ordinary gift sent to the seats. */
    @Test
    public void theComboButtonSendsAnOrdinaryGiftAgain() throws Exception {
        // Gift list index 1, priced at 10 gold.
        comboSendsAgain("15540000023", "15540000024", 1, 10);
    }

    /** The sender, seated with 300 gold, sends the gift list's item to the seats, then taps the combo button. */
    private static void comboSendsAgain(String ownerPhone, String senderPhone, int item, int price) throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add(ownerPhone, "pw1234", "连击房主"));
        long senderUid = login(server, senderPhone, "连击的");
        // 300 gold covers two sends at either price: 300 − 2 × 100 = 100 left after the lucky bag,
        // 300 − 2 × 10 = 280 after the ordinary gift.
        server.users.get(senderUid).addProperty("goldNum", 300);
        ActivityController<AVRoomActivity> controller = AVRoomActivityTest.open(ownerUid);
        AVRoomActivity room = controller.get();
        ViewGroup seats = room.findViewById(R.id.micro_view);
        waitFor(() -> seats.getChildCount() == 9);
        seats.getChildAt(2).performClick();
        waitFor(() -> AvRoomDataManager.get().isOnMic(senderUid));
        room.findViewById(R.id.tv_bottom_gift).performClick();
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // More than 3 items must be loaded so that index 3 exists for the lucky-bag case.
        waitFor(() -> gifts.getChildCount() > 3);
        gifts.getChildAt(item).performClick();
        View combo = room.findViewById(R.id.iv_gift_combo);
        // The combo button is awaited after the first send. By then the server has taken one
        // price, e.g. 300 − 10 = 290.
        waitFor(() -> combo.isShown());
        assertEquals(300 - price, server.users.get(senderUid).get("goldNum").getAsDouble(), 0);

        combo.performClick();
        // The second charge is made on the server after the tap, so the wait is on the backend's
        // gold count rather than on any view.
        waitFor(() -> server.users.get(senderUid).get("goldNum").getAsDouble() == 300 - 2 * price);
        assertEquals(300 - 2 * price, server.users.get(senderUid).get("goldNum").getAsDouble(), 0);
        // The room is left and the screen destroyed so the next combo test enters with no seat or
        // room state left behind.
        AvRoomModel.get().exitRoom(null);
        controller.pause().stop().destroy();
    }
}
