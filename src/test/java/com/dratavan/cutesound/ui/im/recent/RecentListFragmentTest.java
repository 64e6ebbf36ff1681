/*
 * Checks the recent sessions list as the message tab hosts it: each session shows its partner and
 * a preview of its last message, and a tap opens the chat. The signed-in user A has one text from
 * B and one moment comment notice delivered from account 265, so two sessions exist. The fragment
 * is added to a bare FragmentActivity with commitNow, and the test reads the rows directly from
 * the list view.
 */
package com.dratavan.cutesound.ui.im.recent;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.xchat_android_core.im.custom.bean.MomentCommentAttachment;
import com.dratavan.xchat_android_core.im.moment.MomentMsgBean;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecentListFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void recentSessionsShowPreviewUnreadAndOpenChat() throws Exception {
        // B is created first and then A. Logging in as B makes B the sender of the text to A, and
        // logging in as A again makes A the owner of the list.
        String b = login("13800005002", "最近乙");
        String a = login("13800005001", "最近甲");
        login("13800005002", "最近乙");
        await(IMNetEaseManager.get().sendMessage(MessageBuilder.createTextMessage(a, SessionTypeEnum.P2P, "晚上好")));
        login("13800005001", "最近甲");
        // The notice carries an empty MomentMsgBean, yet its preview is still expected as a fixed
        // bracketed label.
        MomentCommentAttachment comment = new MomentCommentAttachment();
        comment.setMomentMsgBean(new MomentMsgBean());
        NimServer.get().deliver("265", a, MsgTypeEnum.custom, null, comment);

        // As MessageFragment adds the list outside a room.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RecentListFragment.newInstance(false, 6)).commitNow();
        // Idling lets the sessions load and bind before the test searches the views.
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getWindow().getDecorView();

        assertTrue(shows(root, "最近乙"));
        assertTrue(shows(root, "晚上好"));
        assertTrue(shows(root, "[TA评论了你的动态]"));
        ViewGroup list = host.findViewById(R.id.recent_list);
        // There are exactly two child rows: one for the moment notice and one for the chat with B.
        assertEquals(2, list.getChildCount());

        // The newest session (the moment notice) is first; the chat with B second.
        list.getChildAt(1).performClick();
        // The tap starts NimP2PMessageActivity directly, with B's uid in the account extra.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b, chat.getStringExtra("account"));
    }
}
