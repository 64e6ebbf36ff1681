/*
 * Delivers raw custom IM attachments from one account to another and checks that each appears in
 * the chat through the view holder registered for its attachment class. Each test makes its
 * registrations before any message arrives. The first test covers a level notice, a titled notice
 * and a text-style message, and checks that tapping the level notice opens the level web page. The
 * second test shows that a level attachment with a different second value renders no
 * congratulation text and starts nothing when tapped.
 */
package com.dratavan.cutesound.ui.im.chat;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.openChat;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimServer;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Custom messages from another account reach the chat through the parser and show in their holders. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageHoldersTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void customMessagesShowInTheirHolders() throws Exception {
        // As MainActivity registers them for private chats.
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);
        // B is created first and A logs in last, so A is the receiver who opens the chat with B.
        String b = login("13800002002", "小橙");
        String a = login("13800002001", "小青");
        // The data fields become the texts asserted below: the level name is wrapped in the
        // congratulation sentence, and the notice's title and content are joined by a newline.
        NimServer.get().deliverCustom(b, a, "{\"first\":24,\"second\":243,\"data\":{\"levelName\":\"男爵\"}}");
        NimServer.get().deliverCustom(b, a, "{\"first\":10,\"second\":101,\"data\":{\"title\":\"系统通知\",\"content\":\"欢迎来到这里\"}}");
        NimServer.get().deliverCustom(b, a, "{\"first\":15,\"second\":151,\"data\":{\"msg\":\"小橙驾着跑车进来了\"}}");

        Activity chat = openChat(b);
        View root = chat.getWindow().getDecorView();
        assertTrue(shows(root, "恭喜您的财富等级已到达男爵"));
        assertTrue(shows(root, "系统通知\n欢迎来到这里"));
        assertTrue(shows(root, "小橙驾着跑车进来了"));

        // A wealth level notice opens the level page for the signed-in user.
        chat.findViewById(R.id.layout_container).performClick();
        // Tapping the level holder's container starts CommonWebViewActivity with the level url,
        // followed by the signed-in user's uid (here A's) as the query.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UriProvider.getLevelUrl() + "?uid=" + a, next.getStringExtra("url"));
    }

    @Test
    public void unknownLevelKindKeepsItsTextEmpty() throws Exception {
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        String b = login("13800002004", "小棕");
        String a = login("13800002003", "小米");
        // Carries the same data layout as the shown level notice, but with second set to 241
        // instead of 243. The test expects neither the congratulation text nor any activity
        // started by a tap.
        NimServer.get().deliverCustom(b, a, "{\"first\":24,\"second\":241,\"data\":{\"levelName\":\"子爵\"}}");
        Activity chat = openChat(b);
        assertTrue(!shows(chat.getWindow().getDecorView(), "恭喜您的财富等级已到达子爵"));
        chat.findViewById(R.id.layout_container).performClick();
        // Null means the tap started no activity.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
