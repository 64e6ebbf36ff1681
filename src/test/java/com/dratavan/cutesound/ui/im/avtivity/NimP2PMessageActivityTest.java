/*
 * Exercises one-to-one chat, typing notices, the black list and its management screen with
 * Robolectric against a shared in-process backend and IM server. The public static helpers await,
 * login, openChat and shows are reused by the chat, friend, recent and visitor tests, so changing
 * how they behave affects all of those tests. Tests switch the signed-in account by calling login
 * again with another phone, and they open screens through the app's own start methods. Each test
 * in this class uses phones no other test here uses, so the users they create in the shared
 * backend do not collide.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Users;
import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class NimP2PMessageActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
    }

    /**
     * Subscribes one sink for both success and error, so the box ends up holding either the value
     * or the Throwable; an error is returned, not thrown. Between checks it idles the main looper
     * and sleeps 10 ms, for up to 2000 rounds (about 20 seconds), and returns null if nothing
     * arrived. RxJava never emits null, so null always means the wait timed out.
     */
    public static Object await(Single<?> single) throws InterruptedException {
        AtomicReference<Object> box = new AtomicReference<>();
        single.subscribe(box::set, box::set);
        for (int i = 0; i < 2000 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box.get();
    }

    /** A user who signs up and logs in (to the app and the IM); answers the uid as a string. */
    public static String login(String phone, String nick) throws InterruptedException {
        // The user is created only on the first call for a given phone, and later calls simply log
        // in again, which is how tests switch accounts; once the user exists the nick is ignored.
        // The password is always the same. A failed login comes back from await as a Throwable, so
        // the String cast below raises a ClassCastException.
        if (BackendServer.shared().users.byPhone(phone) == null) {
            BackendServer.shared().users.add(phone, "pw1234", nick);
        }
        return (String) await(AuthModel.get().login(phone, "pw1234"));
    }

    /** Opens the chat with account the way NimP2PMessageActivity.start does. */
    public static Activity openChat(String account) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NimP2PMessageActivity.start(host, account);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NimP2PMessageActivity.class, intent).setup().get();
        // Idling once runs the work the new activity posted to the main looper before callers
        // inspect its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches depth first for a TextView whose whole text equals the given text. A match counts
     * only if the view is shown, meaning it and every ancestor are visible and it is attached. A
     * hidden match returns false only for that branch, so the search still goes on through its
     * siblings.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void twoUsersChat() throws Exception {
        // B is created first so that its uid is known, then A. Logging back in as B makes B the
        // sender of the text to A, and logging in as A again leaves A with exactly one unread
        // message.
        String b = login("13800001002", "小蓝");
        String a = login("13800001001", "小红");
        login("13800001002", "小蓝");
        await(IMNetEaseManager.get().sendMessage(MessageBuilder.createTextMessage(a, SessionTypeEnum.P2P, "你好呀")));
        login("13800001001", "小红");
        assertEquals(1, IMMessageManager.get().queryUnreadMsg());

        Activity chat = openChat(b);
        // Opening the chat marks B's message as read, so the unread count drops from 1 to 0.
        assertEquals(0, IMMessageManager.get().queryUnreadMsg());
        View root = chat.getWindow().getDecorView();
        assertEquals("小蓝", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(shows(root, "你好呀"));
        // The other side is told A is typing.
        ((EditText) chat.findViewById(R.id.edit_text_message)).setText("在的");
        chat.findViewById(R.id.button_send_message).performClick();
        // Idling lets the send complete and the message list redraw before the test looks for the
        // sent text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "在的"));

        // B sees A's answer.
        login("13800001002", "小蓝");
        assertTrue(shows(openChat(a).getWindow().getDecorView(), "在的"));
    }

    @Test
    public void typingNoticeShowsToast() throws Exception {
        String b = login("13800001004", "小绿");
        login("13800001003", "小黄");
        Activity chat = openChat(b);
        // Sends a notification from B to the signed-in account while its chat is open; with this
        // fixed content the test expects the typing toast to appear.
        NimServer.get().deliverNotification(b, NimServer.get().getAccount(), "{\"id\":1}");
        assertEquals("对方正在输入...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blackListedPartnerShowsTip() throws Exception {
        String b = login("13800001006", "小紫");
        login("13800001005", "小白");
        Activity chat = openChat(b);
        // The tip starts hidden because B has not yet been black-listed.
        assertEquals(View.GONE, chat.findViewById(R.id.tv_add_black_tip).getVisibility());

        chat.findViewById(R.id.iv_add_black_list).performClick();
        // Tapping the black-list icon starts AddBlackListActivity, which the test builds from that
        // intent so it receives the chat's extras.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddBlackListActivity.class, intent).setup().get();
        add.findViewById(R.id.tv_black_list_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming finishes the add screen, and once the looper has run, the chat that is still
        // open shows its tip without being reopened.
        assertTrue(add.isFinishing());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_add_black_tip).getVisibility());
    }

    @Test
    public void chatWithOneselfIsRefused() throws Exception {
        String me = login("13800001007", "小灰");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NimP2PMessageActivity.start(host, me);
        // Starting a chat with the signed-in user's own uid starts no activity at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void blackListIsListedAndAUserRemoved() throws Exception {
        ViewGroup list = openBlackListOfOne("13800001008", "小橙", "13800001009", "小蓝");
        // Because the helper laid the list out, it holds exactly one child row, for the single
        // black-listed user.
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
        // Both the toast and the now empty black list confirm that the removal reached the IM
        // side.
        assertTrue(NimFriendModel.get().getMyBlackListAccount().isEmpty());
    }

    @Test
    public void aRemoveTheServerRefusesKeepsTheUserListed() throws Exception {
        ViewGroup list = openBlackListOfOne("13800001010", "小紫", "13800001011", "小绿");
        // Logging the IM server out before the tap makes the removal fail, and the adapter must
        // still hold its one row afterwards.
        NimServer.get().logout();

        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((BlackListAdapter) ((RecyclerView) list).getAdapter()).getData().size());
    }

    /** Me, with the other user black-listed, on the black list screen opened from the settings, laid out. */
    private static ViewGroup openBlackListOfOne(String otherPhone, String otherNick, String myPhone, String myNick) throws Exception {
        // Logging in as the other user first creates that account and yields its uid. The caller's
        // own login then makes the caller the one who black-lists.
        String other = login(otherPhone, otherNick);
        login(myPhone, myNick);
        await(NimFriendModel.get().addToBlackList(other));
        // The manage screen is reached through the black list entry on the settings screen, so the
        // test builds the activity from the intent that entry starts.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_black_list).performClick();
        Activity manage = Robolectric.buildActivity(BlackListManageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = manage.findViewById(R.id.recycler_view);
        // A RecyclerView creates its rows only during layout. Without this measure, exactly 1080
        // wide and at most 1920 high, followed by layout, the list would report no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
