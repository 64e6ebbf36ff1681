/*
 * Checks that a visit to a user's page is recorded once and that the visited user sees the visitor
 * in the list opened from the message tab. The visitor opens the host's page through
 * PageNavigator. The test waits until the backend's user record has a visitNum and the page shows
 * the host's nick, and then destroys the page. After the host signs back in, the message tab's
 * visitor entry opens VisitorListActivity, which must show the visitor in exactly one row.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.home.fragment.MessageFragment;
import com.dratavan.cutesound.user.PersonalHomepageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The visitors screen, opened from the message tab: who looked at the user's page (first tab). */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** One view of my page (which asks for the user twice) is one visit. */
    @Test
    public void aViewOfMyPageListsItsVisitorOnce() throws Exception {
        String host = login("13800003001", "主人");
        login("13800003002", "来访者");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPersonalHomepage(from, Long.parseLong(host));
        ActivityController<PersonalHomepageActivity> page = Robolectric.buildActivity(PersonalHomepageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        com.google.gson.JsonObject owner = BackendServer.shared().users.get(Long.parseLong(host));
        // Waits for two things: the backend record gaining visitNum and the page showing the
        // host's name. Each round idles the looper and sleeps 10 ms, for up to 2000 rounds. The
        // loop itself never fails on a timeout; the assertions further down do.
        for (int i = 0; i < 2000 && !(owner.has("visitNum") && shows(page.get().getWindow().getDecorView(), "主人")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        page.destroy();
        // Logging in as the host again makes the visitors list belong to the host.
        login("13800003001", "主人");

        FragmentActivity tab = host(new MessageFragment());
        tab.findViewById(R.id.msg_visitor).performClick();
        Activity visitors = Robolectric.buildActivity(VisitorListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // The rows arrive asynchronously, so the loop polls in 20 ms steps, and the assertion
        // after it is what fails on a timeout.
        for (int i = 0; i < 2000 && !shows(visitors.getWindow().getDecorView(), "来访者"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shows(visitors.getWindow().getDecorView(), "来访者"));
        // A count of 1 rather than 2 shows that the repeated user lookup made by a single page
        // view was recorded as one visit.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) visitors.findViewById(R.id.recycler_view)).getAdapter()).getData().size());
    }
}
