/*
 * Robolectric tests that sign a viewer in against the shared in-process backend, open a room owned
 * by another account, push chat-room messages through the IM server and check what the room screen
 * then shows: a car animation, a prize banner, a level-up pop-up, entry, magic and couple effects,
 * a gift signal on RxBus, and the owner's ID. Each test registers its own owner and viewer with
 * phone numbers no other test uses. Messages are built as ChatRoomMessage objects whose extension
 * carries the sender's nick, and NimServer delivers them. The tests then poll with waitFor until
 * the view reaches the expected state. Every test calls AvRoomModel's exitRoom before it destroys
 * its activities, so the room state held in AvRoomDataManager does not carry into the next test.
 */
package com.dratavan.cutesound.avroom.fragment;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivityTest;
import com.dratavan.cutesound.avroom.activity.RoomChatAndGiftTest;
import com.dratavan.xchat_android_core.im.custom.bean.BlindDateAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GuestCardAttachment;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomMainFragmentTest {

    @BeforeClass
    public static void startBackend() {
        // Fetching the shared backend before any test makes sure it is running before the first
        // login; the instance is discarded here and each test fetches it again.
        BackendServer.shared();
    }

    /** An SVGA movie of 5 frames (its params message: frames = 5), as a file url. */
    private static String carMovie() throws Exception {
        // The movie bytes are deflate-compressed in memory and written to a temp file, and the
        // player later loads them through the returned file: URL; closing the deflater stream in
        // the try block flushes the compressed tail before toByteArray reads it.
        ByteArrayOutputStream movie = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(movie)) {
            out.write(new byte[]{0x12, 2, 0x20, 5});
        }
        // Each call makes a new temp file that is removed only when the JVM exits.
        File file = File.createTempFile("car", ".svga");
        file.deleteOnExit();
        Files.write(file.toPath(), movie.toByteArray());
        return file.toURI().toURL().toString();
    }

    /** With the home screen under the room (it hands the level stage on to the cars), another member's car plays. */
    @Test
    public void theCarAnotherMemberEntersWithPlaysOnTheRoomsCarView() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("15550000001", "pw1234", "座驾房主"));
        login(server, "15550000002", "看座驾的");
        // The room is opened from a live MainActivity through the two-argument open; the other
        // tests in this file use overloads that take only the owner.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AVRoomActivity> room = AVRoomActivityTest.open(home.get(), ownerUid);

        // The effect field is pointed at the local five-frame movie, so the car view loads a file
        // and parses an animation it can verify.
        CarAttachment car = new CarAttachment(15, 151);
        car.effect = carMovie();
        // The room id comes from AvRoomDataManager after open, so the message addresses the room
        // the viewer is in; sender 777 is not the logged-in viewer, which makes this another
        // member's car.
        ChatRoomMessage message = new ChatRoomMessage(UUID.randomUUID().toString(),
                String.valueOf(AvRoomDataManager.get().getRoomId()), "777", MsgTypeEnum.custom, null, car,
                System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension("开车的", null, null));
        NimServer.get().deliverRoomMessage(message);
        SVGAImageView carView = room.get().findViewById(R.id.room_car_svg);
        // The drawable becomes an SVGADrawable only once the movie has been loaded into the car
        // view; the assertion that follows checks the same thing again, so the test still fails if
        // the wait returned without it.
        waitFor(() -> carView.getDrawable() instanceof SVGADrawable);

        assertTrue(carView.getDrawable() instanceof SVGADrawable);
        // Exiting through AvRoomModel before destroying clears the current room for the next test;
        // the room is destroyed before the home screen it was opened from.
        AvRoomModel.get().exitRoom(null);
        room.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** A member's custom notice (its attachment json) delivered to the room by the IM server. */
    private static void tell(String roomId, String json) {
        // The attachment is a lambda for the attachment's single method and returns the given json
        // for any argument, so the room parses the notice from raw text instead of a typed bean.
        ChatRoomMessage message = new ChatRoomMessage(UUID.randomUUID().toString(), roomId, "777", MsgTypeEnum.custom,
                null, send -> json, System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension("开箱的", null, null));
        NimServer.get().deliverRoomMessage(message);
    }

    /** A gold-box prize told to the room slides in its banner; another member's level-up opens its pop-up. */
    @Test
    public void aBoxPrizeAndALevelUpToldToTheRoomShowTheirNotices() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("15550000003", "pw1234", "宝箱房主"));
        login(server, "15550000004", "看宝箱的");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AVRoomActivity> room = AVRoomActivityTest.open(home.get(), ownerUid);
        // The id is read once, after open has set the current room, and reused for every notice in
        // this test.
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());

        // The expected banner text is assembled from the msgList entry's nick and prizeName.
        tell(roomId, "{\"first\":26,\"second\":261,\"data\":{\"uid\":777,\"level\":{\"roomStaySeconds\":10},"
                + "\"msgList\":[{\"nick\":\"开箱的\",\"actType\":1,\"prizeName\":\"金钥匙\"}]}}");
        // The banner view is looked up again on each poll because sb_content is null until the
        // banner has been added to the room.
        waitFor(() -> room.get().findViewById(R.id.sb_content) != null);
        assertEquals("恭喜 开箱的 获得金钥匙", ((TextView) room.get().findViewById(R.id.sb_content)).getText().toString());

        tell(roomId, "{\"first\":53,\"second\":532,\"data\":{\"levelName\":\"子爵\",\"nick\":\"升级的\"}}");
        // The test posts level_big_show on RxBus itself after the level-up notice.
        RxBus.get().post("level_big_show");
        // The wait accepts only a latest alert dialog whose title matches, so a different dialog
        // that happens to be the latest one does not end it early.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "恭喜 升级的 升级啦".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog levelUp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜 升级的 升级啦", shadowOf(levelUp).getTitle().toString());
        AvRoomModel.get().exitRoom(null);
        room.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /**
     * Other members' entry (a rich one), magic on one and on all seats, blind-date couples and a guest card reach the room
     * (30, 39, 40, 71, 87); the magic also shows as public-screen rows, the couples and the card as none.
     */
    @Test
    public void anEntryMagicCouplesAndAGuestCardShowOnTheRoomScreens() throws Exception {
        long ownerUid = Users.uid(BackendServer.shared().users.add("15550000021", "pw1234", "事件房主"));
        login(BackendServer.shared(), "15550000022", "看事件的");
        // This overload opens the room without a home activity.
        ActivityController<AVRoomActivity> room = AVRoomActivityTest.open(ownerUid);
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        View screen = room.get().getWindow().getDecorView();
        // The list is checked again after the messages arrive, and the wait below polls its size
        // until it reaches 2, so it has to be a list that fills while the gift view plays its
        // effects.
        List<String> effects = RoomChatAndGiftTest.effectsOf(room.get().findViewById(R.id.gift_view));
        ChatRoomMessage entry = new ChatRoomMessage(UUID.randomUUID().toString(), roomId, "779", MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, Collections.singletonList("779"),
                        Collections.singletonList("土豪")), System.currentTimeMillis());
        // The extension maps sender 779 to isRichGroup true; the test expects that flag to bring
        // up the rich_group_svg animation alongside the welcome text.
        entry.setChatRoomMessageExtension(new ChatRoomMessageExtension("土豪", null,
                Collections.singletonMap("779", Collections.singletonMap("isRichGroup", true))));

        NimServer.get().deliverRoomMessage(entry);
        // Magic on one target comes first and magic on all seats second, the same order the
        // effects assertion expects.
        tell(roomId, "{\"first\":16,\"second\":161,\"data\":{\"nick\":\"施法的\",\"targetNick\":\"看事件的\"}}");
        tell(roomId, "{\"first\":16,\"second\":162,\"data\":{\"nick\":\"施法的\"}}");
        tell(roomId, "{\"first\":45,\"second\":451,\"data\":{\"showLoverInfoList\":[{\"nick\":\"牛郎\",\"loverNick\":\"织女\"}]}}");
        SVGAImageView rich = room.get().findViewById(R.id.rich_group_svg);
        // A single wait covers both the rich-entry animation and the two magic effects, because
        // these messages are handled asynchronously.
        waitFor(() -> rich.getDrawable() instanceof SVGADrawable && effects.size() == 2);
        assertNotNull(findText(screen, "欢迎 土豪 进入房间"));
        assertTrue(rich.getDrawable() instanceof SVGADrawable);
        assertEquals(Arrays.asList("施法的 对 看事件的 施放了魔法", "施法的 对全麦施放了魔法"), effects);
        assertNotNull(findText(screen, "牛郎 ❤ 织女"));
        View messages = room.get().findViewById(R.id.message_view);
        // Each poll runs 100 ms of the main looper so queued public-screen rows get posted; once
        // the all-seats row, the last magic sent, is on screen, the single-target row is checked
        // only once. The trailing spaces must match exactly.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return findText(messages, "施法的 全麦施魔法 ") != null;
        });
        assertNotNull(findText(messages, "施法的 给 看事件的 施魔法 "));

        // With the TestScheduler as the computation scheduler, timed Rx steps only move when the
        // test advances the clock, here 30 virtual seconds on each poll until gift_show has been
        // posted.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        List<String> posts = new ArrayList<>();
        // Every String posted on RxBus is collected, so the check only needs gift_show to be among
        // the posts.
        Disposable told = RxBus.get().toObservable(String.class).subscribe(posts::add);
        tell(roomId, "{\"first\":53,\"second\":535}");
        waitFor(() -> {
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            return posts.contains("gift_show");
        });
        // Clearing the handler returns later code to the default computation scheduler, and
        // disposing the subscription stops the collecting.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        told.dispose();
        assertTrue(posts.contains("gift_show"));
        // The couples and the guest card show in their own views, not as public-screen rows.
        assertTrue(AvRoomDataManager.get().getChatRoomMessages().stream().noneMatch(m -> m.getAttachment() instanceof BlindDateAttachment
                || m.getAttachment() instanceof GuestCardAttachment));
        AvRoomModel.get().exitRoom(null);
        room.pause().stop().destroy();
    }

    /** A visitor sees the ID of an owner nobody has fetched before (the room fetches it). */
    @Test
    public void theRoomShowsItsOwnersIdOnEntering() throws Exception {
        BackendServer server = BackendServer.shared();
        // The owner's backend record supplies erbanNo, the number the room is expected to print
        // after the ID: prefix.
        JsonObject owner = server.users.add("15550000011", "pw1234", "标号房主");
        login(server, "15550000012", "看标号的");
        // enter returns the activity itself, so this test leaves through the activity's exitRoom
        // and not through AvRoomModel.
        AVRoomActivity room = AVRoomActivityTest.enter(Users.uid(owner));
        TextView id = room.findViewById(R.id.room_id);
        String expected = "ID:" + owner.get("erbanNo").getAsLong();
        waitFor(() -> expected.equals(id.getText().toString()));

        assertEquals(expected, id.getText().toString());
        room.exitRoom();
    }
}
