/*
 * Feeds chat-room messages from another member into the room's public screen (MessageView) and
 * reads back the rows it renders. Before each test a fresh owner and visitor are registered, the
 * visitor logs in and enters the owner's room, and a MessageView is attached to a bare activity.
 * The view's first child is the RecyclerView whose rows the tests read. Each message goes in
 * through NimServer.deliverRoomMessage with sender account "777". Then the main looper runs 300 ms
 * so the view can add the message. The tests check a text row, a gift row, the RxBus events of a
 * tap and a long press, and the row for an attachment kind that is not shown.
 */
package com.dratavan.cutesound.avroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LotteryAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.event.RoomAitEvent;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {

    /**
     * Id of the room entered in enterRoom, kept as text because ChatRoomMessage takes it as a
     * String.
     */
    private String roomId;
    /**
     * The MessageView's first child; only the rows currently laid out are its children.
     */
    private RecyclerView list;

    /** Before the app starts, so that it reads the backend's address. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** A user in another user's room, with the public screen open. */
    @Before
    public void enterRoom() throws Exception {
        BackendServer server = BackendServer.shared();
        // Seven digits from the nanosecond clock make the phones new for each test. For example,
        // nanoTime 123456789012 % 10000000 gives 6789012, so the phones are 13916789012 and
        // 13926789012; the two prefixes keep owner and visitor apart.
        String n = String.format("%07d", System.nanoTime() % 10000000);
        long ownerUid = Users.uid(server.users.add("1391" + n, "pw1234", "房主"));
        AVRoomActivityTest.login(server, "1392" + n, "游客");
        // Reset before entering, because the wait below only checks that mCurrentRoomInfo is
        // non-null and would pass at once on room data left from before.
        AvRoomDataManager.get().release();
        // Result and error are both ignored; success is seen only through the wait on
        // mCurrentRoomInfo.
        AvRoomModel.get().enterRoom(ownerUid).subscribe((r, e) -> { });
        AVRoomActivityTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo != null);
        roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageView view = new MessageView(activity);
        activity.setContentView(view);
        // Runs what the new view posted to the main thread before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) view.getChildAt(0);
    }

    /** Another member's message as the chat room delivers it. */
    private void receive(MsgTypeEnum type, String content, MsgAttachment attachment) {
        // A random message id, so each delivery is a distinct message.
        ChatRoomMessage message = new ChatRoomMessage(UUID.randomUUID().toString(), roomId, "777", type, content,
                attachment, System.currentTimeMillis());
        // The nick set here is the name the rows show in front of the text.
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension("小明", null, null));
        NimServer.get().deliverRoomMessage(message);
        // Advances the main looper clock by 300 ms and runs what falls due, so work the view posts
        // with a delay is covered as well as work it posts at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of the list are not seen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return rows;
    }

    /**
     * A gift receive of gift 5 ("玫瑰"), count 2, from uid 777 to "房主". The two numbers given to
     * GiftAttachment are passed as they stand.
     */
    private static GiftAttachment rose() {
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(5);
        gift.setGiftName("玫瑰");
        GiftReceiveInfo info = new GiftReceiveInfo();
        info.setUid(777);
        info.setNick("小明");
        info.setTargetNick("房主");
        info.setGiftId(5);
        info.setGiftNum(2);
        info.setGift(gift);
        GiftAttachment attachment = new GiftAttachment(3, 31);
        attachment.setGiftReceiveInfo(info);
        return attachment;
    }

    @Test
    public void chatLineAndGiftOfAnotherMemberShowAsRows() {
        receive(MsgTypeEnum.text, "大家好", null);
        receive(MsgTypeEnum.custom, null, rose());

        List<String> rows = rows();
        // The rows themselves are the failure message, so a miss shows what the screen did hold.
        assertTrue(rows.toString(), rows.contains("小明：大家好"));
        // The count 2 comes from setGiftNum and the gift name from the GiftInfo set on the receive
        // info.
        assertTrue(rows.toString(), rows.contains("小明 打赏 房主 玫瑰 X 2"));
    }

    @Test
    public void tapOnARowOpensTheSenderAndLongPressMentionsThem() {
        List<Object> posted = new ArrayList<>();
        // Both event kinds go into one list, so the assertions also check the order: the click's
        // event first, then the long press's.
        RxBus.get().toObservable(ShowUserInfoDialog.class).subscribe(posted::add);
        RxBus.get().toObservable(RoomAitEvent.class).subscribe(posted::add);
        receive(MsgTypeEnum.text, "大家好", null);
        // The last laid-out row is taken as the one just received.
        TextView row = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content);

        row.performClick();
        row.performLongClick();

        assertEquals("777", ((ShowUserInfoDialog) posted.get(0)).acount);
        // The mention text is "@", the nick, then two spaces.
        assertEquals("@小明  ", ((RoomAitEvent) posted.get(1)).getContent());
    }

    @Test
    public void aKindThePublicScreenDoesNotShowSaysSo() {
        // The first number given to LotteryAttachment, 13, is the one the fallback row names.
        receive(MsgTypeEnum.custom, null, new LotteryAttachment(13, 131));

        assertEquals("暂不支持的消息类型：13", rows().get(rows().size() - 1));
    }
}
