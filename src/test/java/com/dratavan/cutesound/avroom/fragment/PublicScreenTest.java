/*
 * Robolectric tests of the room's public-screen rows as a viewer sees them: sender badges, a
 * long-press mention, a follow button in a tip, a welcome button on an entry, and the owner
 * closing and reopening the screen. open keeps the activity controller in the room field, and
 * leave exits the room and tears that controller down after every test. receive delivers one
 * message through NimServer, runs the main looper and returns the newest row's text view. Tests
 * then look at that row's spans or click them. Effects are confirmed on the backend or the IM
 * server where they land there (a fan count, the room history) and on screen otherwise.
 */
package com.dratavan.cutesound.avroom.fragment;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.cutesound.common.widget.DrawableSpan;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer;
import backend.Users;

/** The room's public screen (issue 7, jobs 3 and 10): badges, @-mention, follow and welcome buttons, close/open. */
@RunWith(RobolectricTestRunner.class)
public class PublicScreenTest {

    /**
     * Stays null when a test fails before opening a room, which is why leave checks it.
     */
    private ActivityController<AVRoomActivity> room;

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @After
    public void leave() {
        // Leaving the room first clears AvRoomDataManager's current room before the next test
        // signs in.
        AvRoomModel.get().exitRoom(null);
        if (room != null) room.pause().stop().destroy();
    }

    private AVRoomActivity open(long ownerUid) throws Exception {
        room = AVRoomActivityTest.open(ownerUid);
        return room.get();
    }

    /** A message of `from` as the chat room delivers it, with the badges its sender extension carries; returns its row. */
    private TextView receive(String from, String nick, MsgTypeEnum type, String content, MsgAttachment attachment,
                             Map<String, Object> badges) {
        // The badges map sits under the sender's uid in the extension's map, so each row's sender
        // carries its own flags and icons.
        ChatRoomMessage message = new ChatRoomMessage(UUID.randomUUID().toString(),
                String.valueOf(AvRoomDataManager.get().getRoomId()), from, type, content, attachment, System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(nick, null,
                Collections.singletonMap(from, badges)));
        NimServer.get().deliverRoomMessage(message);
        // Running 300 ms of the main looper lets the list take in the message and lay out the new
        // row before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // message_view is a container whose first child is the RecyclerView, and the last child
        // laid out is taken as the newest row; with no rows, getChildAt(-1) returns null and the
        // findViewById call throws.
        RecyclerView list = (RecyclerView) ((ViewGroup) room.get().findViewById(R.id.message_view)).getChildAt(0);
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content);
    }

    private static ClickableSpan lastClickable(TextView row) {
        // The follow and welcome buttons are expected to be the last clickable span in their rows;
        // a row with no clickable span makes the array empty and the index throws.
        ClickableSpan[] spans = ((Spanned) row.getText()).getSpans(0, row.getText().length(), ClickableSpan.class);
        return spans[spans.length - 1];
    }

    @Test
    public void aChatLineShowsTheSendersOfficialWealthAndCharmBadges() throws Exception {
        long owner = Users.uid(BackendServer.shared().users.add("17770000001", "pw1234", "徽章房主"));
        login(BackendServer.shared(), "17770000002", "看徽章的");
        open(owner);
        Map<String, Object> badges = new HashMap<>();
        badges.put("official", true);
        badges.put("wealthUrl", "http://127.0.0.1/wealth_3.png");
        badges.put("charmUrl", "http://127.0.0.1/charm_5.png");

        // The first sender carries the official flag and both icon urls, and the second carries an
        // empty map, so the two rows differ only in their badges.
        TextView row = receive("777", "大佬", MsgTypeEnum.text, "晚上好", null, badges);
        TextView plain = receive("778", "新人", MsgTypeEnum.text, "你好", null, new HashMap<>());

        // The badges come before the text, so only the end of the row is compared: the nick, a
        // full-width colon and the content. Passing the row text as the message shows it when the
        // check fails.
        assertTrue(row.getText().toString(), row.getText().toString().endsWith("大佬：晚上好"));
        // One DrawableSpan each is expected for official, wealth and charm, making 3, and 0 for
        // the row without badges.
        assertEquals(3, ((Spanned) row.getText()).getSpans(0, row.getText().length(), DrawableSpan.class).length);
        assertEquals(0, ((Spanned) plain.getText()).getSpans(0, plain.getText().length(), DrawableSpan.class).length);
    }

    @Test
    public void longPressOnANamePrefillsTheInputWithTheMention() throws Exception {
        long owner = Users.uid(BackendServer.shared().users.add("17770000011", "pw1234", "艾特房主"));
        login(BackendServer.shared(), "17770000012", "艾特的人");
        AVRoomActivity screen = open(owner);

        // The long press is made on the returned row itself, and the idle lets the input panel
        // open before it is checked.
        receive("777", "小红", MsgTypeEnum.text, "在吗", null, new HashMap<>()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.input_layout).getVisibility());
        // The mention is the nick after @, followed by two spaces.
        assertEquals("@小红  ", ((EditText) screen.findViewById(R.id.input_edit)).getText().toString());
    }

    @Test
    public void followButtonInAChatTipFollowsTheSenderAndGoes() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = Users.uid(server.users.add("17770000021", "pw1234", "关注房主"));
        long star = Users.uid(server.users.add("17770000022", "pw1234", "主播"));
        login(server, "17770000023", "粉丝");
        open(owner);
        RoomTipAttachment tip = new RoomTipAttachment(2, 24);
        // The tip's uid is the one the follow button acts on, so it is set to the star's account.
        tip.setUid(star);
        tip.setNick("主播");
        tip.targetNick = "粉丝";

        TextView row = receive(String.valueOf(star), "主播", MsgTypeEnum.custom, null, tip, new HashMap<>());
        lastClickable(row).onClick(row);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A fan count of 1 on the star's backend record shows the follow reached the server, not
        // only the toast.
        assertEquals(1, server.users.get(star).get("fansNum").getAsLong());
    }

    @Test
    public void welcomeButtonOnAnEntrySendsAWelcomeLine() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = Users.uid(server.users.add("17770000031", "pw1234", "欢迎房主"));
        login(server, "17770000032", "迎宾");
        open(owner);
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        Map<String, Object> levels = new HashMap<>();
        // The levels go into the sender extension the same way the badges do in receive.
        levels.put("charmLevelSeq", 1);
        levels.put("wealthLevelSeq", 1);
        ChatRoomNotificationAttachment entry = new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn,
                Collections.singletonList("779"), Collections.singletonList("新朋友"));

        TextView row = receive("779", "新朋友", MsgTypeEnum.notification, null, entry, levels);
        assertTrue(row.getText().toString(), row.getText().toString().contains("新朋友 进入了房间"));
        lastClickable(row).onClick(row);
        // The welcome line is looked for in the IM server's history for the room, up to 50
        // messages, by its exact content.
        waitFor(() -> NimServer.get().roomHistory(roomId, 50).stream()
                .anyMatch(m -> "欢迎 新朋友 来到房间".equals(m.getContent())));

        assertTrue(NimServer.get().roomHistory(roomId, 50).stream()
                .anyMatch(m -> "欢迎 新朋友 来到房间".equals(m.getContent())));
    }

    @Test
    public void ownerClosesAndOpensThePublicScreen() throws Exception {
        // login returns the viewer's own uid, and that uid is used as the owner, so the viewer
        // here owns the room.
        long owner = login(BackendServer.shared(), "17770000041", "公屏房主");
        AVRoomActivity screen = open(owner);

        screen.findViewById(R.id.tv_bottom_more).performClick();
        // The item in the more sheet toggles the screen: the first click closes it, and after that
        // the same item shows the open label.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_screen).performClick();
        // The flag on mCurrentRoomInfo changes only after the request completes, hence the wait.
        waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen());
        assertTrue(AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen());
        // With the screen closed, pressing send only shows a toast.
        screen.findViewById(R.id.tv_bottom_send_msg).performClick();
        assertEquals("房间公屏已关闭", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_bottom_more).performClick();
        TextView item = ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_screen);
        assertEquals("打开公屏", item.getText().toString());
        item.performClick();
        waitFor(() -> !AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen());
        assertFalse(AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen());
    }
}
