/*
 * Robolectric tests that log a user in, seed that user's backend record, host MeFragment in an
 * activity, and check what the Me tab shows and where its entries lead. Each test logs in first,
 * then edits backend data, and only then hosts the fragment, so the page's first load reads the
 * seeded values. Text is awaited through waitFor instead of being asserted at once, because the
 * page fills in only after its requests answer.
 */
package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.home.activity.AttentionHomeActivity;
import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // 600 ms clears the 500 ms window with 100 ms to spare, so the first click in a test is
        // never dropped as a repeat of a click from an earlier test.
        Thread.sleep(600);
    }

    @BeforeClass
    public static void startBackend() {
        // Runs once per class, before any test logs in, so every test in the class talks to the
        // same shared backend instance.
        BackendServer.shared();
    }

    @Test
    public void minePageShowsTheUserAndTheEntriesOpenTheirScreens() throws Exception {
        login("13800014001", "我的页用户");
        // The record is edited after login but before the fragment is hosted, so 1234 gold and 567
        // diamonds are what the page's fetch returns.
        com.google.gson.JsonObject user = BackendServer.shared().users.byPhone("13800014001");
        user.addProperty("goldNum", 1234);
        user.addProperty("diamondNum", 567);
        FragmentActivity host = host(new MeFragment());
        assertTrue(waitFor(host, "我的页用户"));
        // The purse the page answers shows as the gold and diamond counts.
        assertTrue(waitFor(host, "1234"));
        assertTrue(waitFor(host, "567"));

        // Each click is followed at once by getNextStartedActivity, which takes the launched
        // intent off the queue, so each assertion sees only the screen its own click opened.
        host.findViewById(R.id.ll_user_fans).performClick();
        assertEquals(FansListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.me_item_watch_room).performClick();
        assertEquals(AttentionHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.me_item_wallet).performClick();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.me_item_income).performClick();
        assertEquals(MyIncomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Me tab counts the user's posts and shows the banners the server serves. */
    @Test
    public void minePageCountsThePostsAndShowsTheBanners() throws Exception {
        login("13720000011", "发帖用户");
        // Two posts by the logged-in user are what make the count on the page read "2" below.
        CircleTests.publish("第一条动态", "http://127.0.0.1/one.jpg");
        CircleTests.publish("第二条动态", "http://127.0.0.1/two.jpg");
        FragmentActivity host = host(new MeFragment());
        assertTrue(waitFor(host, "发帖用户"));
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_moment_count)).getText().toString());
        // Banner visibility is checked as soon as the nickname appears, with no wait of its own.
        assertEquals(View.VISIBLE, host.findViewById(R.id.banner_view).getVisibility());
    }
}
