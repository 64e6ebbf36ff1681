/*
 * Robolectric tests that call RouterHandler's static handle and bannerSkip with jump codes and
 * check the activity started, its extras, a toast, or that the caller finishes. next pops the next
 * queued intent, so each check reads the launch made by the call just before it.
 */
package com.dratavan.cutesound.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Server-driven jumps: each code opens its screen; handle and bannerSkip number them apart. */
@RunWith(RobolectricTestRunner.class)
public class RouterHandlerTest {

    private static Intent next(Activity activity) {
        // Returns null when nothing was started since the last pop.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachCodeOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 15 opens the chat hall, code 2 opens the web view with the text as its url extra,
        // and code 8 opens the decorations screen with the text parsed into the position extra.
        RouterHandler.handle(activity, 15, "");
        assertEquals(PublicChatHallHomeActivity.class.getName(), next(activity).getComponent().getClassName());
        RouterHandler.handle(activity, 2, "http://127.0.0.1/page");
        Intent web = next(activity);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));
        RouterHandler.handle(activity, 8, "1");
        Intent mine = next(activity);
        assertEquals(MyDecorationActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("position", -1));
        // jumpId 0 opens the store instead, as a page of its own.
        RouterHandler.handle(activity, 8, "0");
        // The store intent is built into a real activity, and the page-info view shows it came up
        // as a page of its own.
        DecorationStoreActivity store = Robolectric.buildActivity(DecorationStoreActivity.class, next(activity)).setup().get();
        assertNotNull(store.findViewById(R.id.tv_page_info));
        // A room is 2 in bannerSkip (1 in handle).
        RouterHandler.bannerSkip(activity, 2, "888");
        assertEquals(AVRoomActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void unknownCodesAskForAnUpgradeAndClosingCodesFinish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 99 is unknown to handle, so a toast asks for an upgrade and nothing starts.
        RouterHandler.handle(activity, 99, "");
        assertEquals("不支持的跳转类型，请升级app再试~", ShadowToast.getTextOfLatestToast());
        RouterHandler.bannerSkip(activity, 4, "");
        // bannerSkip with 4 starts no activity, so the queue is empty and next returns null.
        assertEquals(null, next(activity));
        RouterHandler.handle(activity, 23, "");
        // Code 23 makes handle finish the calling activity.
        assertTrue(activity.isFinishing());
    }
}
