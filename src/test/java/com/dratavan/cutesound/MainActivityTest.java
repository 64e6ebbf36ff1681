/*
 * MainActivity is driven under Robolectric against the shared BackendServer and NimServer. Each
 * test logs its own phone number in through open, then posts EventBus or RxBus events or delivers
 * IM messages, and checks which screen MainActivity starts or what its views show. open and next
 * idle the main looper before reading started intents, because MainActivity's reactions are posted
 * there. Where the reaction comes from another thread, waitFor polls instead. The controller field
 * lets close destroy the activity, and close also leaves any room so that room state held by
 * process-wide singletons does not reach the next test.
 */
package com.dratavan.cutesound;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.login.AddUserInfoActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.cutesound.ui.widget.LevelUpDialog;
import com.dratavan.cutesound.ui.widget.MainTabLayout;
import com.dratavan.cutesound.ui.giftpackage.GiftPackageDialog;
import com.dratavan.cutesound.ui.im.actions.EFTAction;
import com.dratavan.cutesound.ui.widget.RoomNameplateDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.event.MainTabClearUnReadEvent;
import com.dratavan.xchat_android_core.user.event.NeedBindPhoneEvent;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.preference.PreferenceStore;
import com.mellador.bibi.redpachet.activity.AllRedPacketDialog;
import com.mellador.bibi.redpachet.activity.RedPacketDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import backend.Users;

/** MainActivity's own jobs for a logged-in user: unread badge, room bar, account and pop-up events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by open, or directly by a test that must skip open's login. It stays null if a test
     * fails before the activity is built, which close checks for.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startBackend() {
        // Called only for its side effect: the shared server is running before any test in the
        // class builds an activity.
        BackendServer.shared();
    }

    @After
    public void close() {
        // The null check keeps a test that failed early from failing again here.
        if (controller != null) {
            controller.destroy();
        }
        // Runs whether or not a room was entered, so a room one test joined is left before the
        // next test starts.
        AvRoomModel.get().exitRoom(null);
    }

    /**
     * Logs the phone in with a fixed nickname, builds MainActivity through create, start and
     * resume, then idles so its start-up posts run before the test reads anything.
     */
    private MainActivity open(String phone) throws Exception {
        login(BackendServer.shared(), phone, "主页用户");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The condition itself pops one intent per pass, so the empty loop drains the queue.
        // Afterwards, getNextStartedActivity in a test returns only what the test's own action
        // started.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // what the start opened (none expected for a logged-in user) is not under test here
        }
        return controller.get();
    }

    /** The next screen the main screen opened, by class name. */
    private String next() {
        // Idling first lets handlers that post to the main looper start their screen before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // A null result means nothing was started, and tests assert that null to prove no screen
        // opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aPrivateMessageShowsOnTheMessageTabBadgeAndTheClearEventEmptiesIt() throws Exception {
        MainActivity main = open("13601000001");
        MainTabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // The message list (and with it the unread count) starts once the message tab was shown.
        main.findViewById(R.id.main_msg_tab).performClick();
        main.findViewById(R.id.main_home_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing once before the message arrives makes the badge start from 0, whatever unread
        // mail the account already held.
        EventBus.getDefault().post(new MainTabClearUnReadEvent());
        assertEquals(0, tabs.getMsgNum());
        // The sender gets its own IM account so the delivery has a real source. The message goes
        // to whichever account open logged NimServer into.
        NimServer.get().registerAccount("13601000091", "im-token", "来信者", "");
        NimServer.get().deliver("13601000091", NimServer.get().getAccount(), MsgTypeEnum.text, "你好", null);
        // Delivery reaches the badge off the main thread, so the count is polled while the looper
        // idles.
        waitFor(() -> tabs.getMsgNum() > 0);
        assertTrue(tabs.getMsgNum() > 0);

        EventBus.getDefault().post(new MainTabClearUnReadEvent());
        assertEquals(0, tabs.getMsgNum());
    }

    @Test
    public void theRoomBarLeadsBackIntoTheRoomAndExitsIt() throws Exception {
        BackendServer server = BackendServer.shared();
        // The owner exists both in the backend and on NimServer, so enterRoom can load the room
        // and join its chat room.
        long owner = Users.uid(server.users.add("13601000092", "pw1234", "吧主"));
        NimServer.get().registerAccount(String.valueOf(owner), "im-token", "吧主", "");
        MainActivity main = open("13601000002");
        // The room is entered through AvRoomModel rather than AVRoomActivity, so MainActivity sees
        // a current room with no room screen in front. The subscribe result is ignored because the
        // bar's visibility is what is checked.
        AvRoomModel.get().enterRoom(owner).subscribe((r, e) -> { });
        View bar = main.findViewById(R.id.avatar_image_layout);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());

        bar.performClick();
        // The bar starts AVRoomActivity directly from the click, so the intent can be read without
        // idling. ROOM_UID carries the owner's uid.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(owner, back.getLongExtra("ROOM_UID", 0));

        // Tapping ll_avatar leaves the room. The bar then becomes INVISIBLE rather than GONE, as
        // asserted below.
        main.findViewById(R.id.ll_avatar).performClick();
        waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo == null);
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void accountEventsOpenLoginBindPhoneAndProfileScreens() throws Exception {
        MainActivity main = open("13601000003");
        // The same account logs in again on another client: the IM puts this one out.
        AuthModel.get().login("13601000003", "pw1234").subscribe((s, e) -> { });
        // A one-slot array lets the lambda keep the intent it pops, because a second
        // getNextStartedActivity call would return the next intent, not this one.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent kicked = started[0];
        assertEquals(LoginActivity.class.getName(), kicked.getComponent().getClassName());
        // KICK_OUT marks this start of LoginActivity as caused by the kick. A plain logout below
        // starts LoginActivity without it being checked.
        assertTrue(kicked.getBooleanExtra("KICK_OUT", false));

        // Each event is posted and then next() reads exactly one intent, so each event is matched
        // with its own screen in order.
        EventBus.getDefault().post(new NeedBindPhoneEvent());
        assertEquals(BinderPhoneActivity.class.getName(), next());
        EventBus.getDefault().post(new NeedCompleteInfoEvent());
        assertEquals(AddUserInfoActivity.class.getName(), next());
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals(LoginActivity.class.getName(), next());
    }

    /** Put out by another device, the user logs in again here: that device is put out, not this one. */
    @Test
    public void loggingInAgainAfterAKickOutPutsTheOtherDeviceOut() throws Exception {
        MainActivity main = open("13710000001");
        // This is the IM account open logged MainActivity into. The PC session below logs into
        // this same account.
        String account = NimServer.get().getAccount();
        // A PC (client type 4) logs into the account with the token the server gave it.
        NimServer.get().registerAccount(account, "pc-token", "主页用户", "");
        NimServer.get().login(account, "pc-token", 4);
        Intent kicked = shadowOf(main).getNextStartedActivity();
        // The kick intent is fed to a real LoginActivity so that both its dialog text and its
        // login form can be exercised.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, kicked).setup().get();
        assertEquals("你的帐号在电脑端登录，被踢出下线，请确定帐号信息安全",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // The form is switched and filled, then submitted through tvGetCode. A successful login
        // finishes LoginActivity, which the wait detects.
        login.getBinding().tvSwitchLogin.performClick();
        login.getBinding().etPhone.setText("13710000001");
        login.getBinding().etPassword.setText("pw1234");
        login.getBinding().tvGetCode.performClick();
        waitFor(login::isFinishing);

        // NimServer still holds the same account, so this device has the session again.
        assertEquals(account, NimServer.get().getAccount());
        shadowOf(Looper.getMainLooper()).idle();
        // Every screen MainActivity started after the new login is drained. None may carry
        // KICK_OUT, which is what would appear had this device been put out instead of the PC.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.getBooleanExtra("KICK_OUT", false));
        }
    }

    @Test
    public void aRedPacketOpensItsDialogAndLevelUpsShowOneAfterAnother() throws Exception {
        MainActivity main = open("13601000004");
        RedPacketInfoV3 packet = new RedPacketInfoV3();
        packet.setRedPacketId("rp-13601");
        // MainActivity reacts to a RedPacketInfoV3 posted on EventBus. Besides starting the
        // dialog, it sets the redPacketPoint preference to true.
        EventBus.getDefault().post(packet);
        assertEquals(RedPacketDialog.class.getName(), next());
        assertEquals(true, PreferenceStore.getInstance(main).getValue("redPacketPoint", false));

        // Two wealth level notices (24/243) from the server, the second while the first dialog is open.
        Intent first = null;
        // The loop delivers the notices for 男爵 and 子爵 in that order, each followed by the RxBus
        // signal.
        for (String level : new String[]{"男爵", "子爵"}) {
            NimServer.get().deliverCustom("10000", NimServer.get().getAccount(),
                    "{\"first\":24,\"second\":243,\"data\":{\"levelName\":\"" + level + "\"}}");
            RxBus.get().post("level_small_show");
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first intent started is kept. The second notice must wait while the first
            // dialog is open, which next() confirms by returning null.
            first = first == null ? shadowOf(main).getNextStartedActivity() : first;
        }
        assertEquals("男爵", first.getStringExtra("name"));
        assertNull(next());
        // Closing the first dialog (the system then destroys it) opens the second.
        ActivityController<LevelUpDialog> dialog = Robolectric.buildActivity(LevelUpDialog.class, first).setup();
        dialog.get().findViewById(R.id.btn_close).performClick();
        // Pause, stop and destroy follow the click in the order the system would run them. The
        // idle after them lets the waiting level-up start, carrying 子爵 in its name extra.
        dialog.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("子爵", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
    }

    /** A server-wide red packet (50/501) another user sent pops up its dialog. */
    @Test
    public void aServerWideRedPacketOpensItsDialog() throws Exception {
        open("13601000005");
        // The payload carries the packet id, a room uid and a type. next() idles before reading,
        // so a start posted to the main looper is also caught.
        NimServer.get().deliverCustom("13601000095", NimServer.get().getAccount(), "{\"first\":50,\"second\":501,"
                + "\"data\":{\"redPacketId\":\"rp-all-13601\",\"roomUid\":13601000095,\"type\":7}}");
        assertEquals(AllRedPacketDialog.class.getName(), next());
    }

    /** A gift package (55) shows its gifts; a nameplate notice (54) shows the nameplate 20 s later. */
    @Test
    public void giftPackageAndNameplateNoticesOpenTheirDialogs() throws Exception {
        MainActivity main = open("13601000006");
        // Two empty prize objects are sent, so the list extra must hold exactly 2 entries.
        NimServer.get().deliverCustom("10000", NimServer.get().getAccount(),
                "{\"first\":55,\"second\":551,\"data\":{\"prizes\":[{},{}]}}");
        Intent gifts = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftPackageDialog.class.getName(), gifts.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) gifts.getSerializableExtra("list")).size());

        NimServer.get().deliverCustom("10000", NimServer.get().getAccount(),
                "{\"first\":54,\"second\":541,\"data\":{\"nameplate\":[{}]}}");
        // Nothing starts at once. idleFor then moves the looper's clock 20 seconds ahead, so the
        // delayed start runs.
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent nameplate = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomNameplateDialog.class.getName(), nameplate.getComponent().getClassName());
        assertEquals(RoomNameplateDialog.TYPE_SINGLE, nameplate.getIntExtra("type", 0));
    }

    /** A user whose transfers are unfrozen gets the transfer action in private chat. */
    @Test
    public void anUnfrozenTransferAddsTheTransferToPrivateChat() throws Exception {
        BackendServer server = BackendServer.shared();
        long uid = login(server, "13601000007", "转账用户");
        // The property is set on the server's user before MainActivity is built, so it is already
        // there for anything the activity loads while starting.
        server.users.get(uid).addProperty("unfreezeTransfer", true);
        // The activity is built directly rather than through open, which would log in again and
        // add the user a second time.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The action list is global in NimUIKitImpl and is filled after an asynchronous answer, so
        // slot 1 is polled until it holds an EFTAction.
        waitFor(() -> NimUIKitImpl.commonP2PSessionCustomization.actions.get(1) instanceof EFTAction);
        assertTrue(NimUIKitImpl.commonP2PSessionCustomization.actions.get(1) instanceof EFTAction);
    }
}
