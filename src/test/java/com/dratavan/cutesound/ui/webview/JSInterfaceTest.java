/*
 * Checks the JS bridge that a web page calls. With a user logged in, the bridge reports that
 * user's uid and ticket, device info with os set to android, and the version and channel from the
 * manifest. It also opens the public chat hall for router type 15 and a private chat for a given
 * uid. A second test opens the app's web page screen on about:blank and checks that a JSInterface
 * is registered on its WebView.
 */
package com.dratavan.cutesound.ui.webview;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** What a web page asks of the app through its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class JSInterfaceTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void pageReadsTheUserAndOpensScreens() throws Exception {
        String other = login("13800007002", "网页好友");
        // The later login is the current user; the earlier one only supplies another uid to
        // contact.
        String me = login("13800007001", "网页用户");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge is built directly on a plain activity and a new WebView, so any screen it
        // starts is captured on that activity.
        JSInterface bridge = new JSInterface(activity, new WebView(activity));

        assertEquals(me, bridge.getUid());
        assertEquals(AuthModel.get().getTicket(), bridge.getTicket());
        // getDeviceInfo returns a JSON string, and only its os field is checked.
        assertEquals("android", JSON.parseObject(bridge.getDeviceInfo()).getString("os"));
        // The version and channel the manifest gives.
        assertEquals("1.0", bridge.getAppVersion());
        assertEquals("official", bridge.getChannel());

        // Takes the same JSON a page would send; router type 15 with an empty value opens the
        // public chat hall.
        bridge.jumpAppointPage("{\"routerType\":15,\"routerVal\":\"\"}");
        assertEquals(PublicChatHallHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Passing the other user's uid opens the private chat screen.
        bridge.contactSomeOne(other);
        assertEquals(NimP2PMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page the app opens reaches the bridge as window.android. */
    @Test
    public void theAppsWebPagesGetTheBridge() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.start(home, "about:blank");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Takes the WebView as the first child of the content view.
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's shadow records interfaces added by name, and the one named android must be
        // a JSInterface.
        assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof JSInterface);
    }
}
