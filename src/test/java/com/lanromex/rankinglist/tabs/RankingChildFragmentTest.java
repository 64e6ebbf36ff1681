/*
 * Hosts the ranking fragment in a Robolectric activity against the shared backend and checks the
 * names, place and gap it shows. Each test records gifts through RoomGiftApi.given, whose first
 * two arguments are the giver and receiver uids, signs in a viewer, then hosts
 * RankingChildFragment.newInstance. The screen is polled with waitFor until the text appears,
 * because the list loads asynchronously.
 */
package com.lanromex.rankinglist.tabs;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.dratavan.cutesound.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.RoomGiftApi;

/** On a tall screen: the page stacks my place and the podium above the list, whose rows these tests read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RankingChildFragmentTest {

    @BeforeClass
    public static void startBackend() {
        // Gets the one shared backend before any test runs; because it keeps accounts between
        // tests, every test here uses phone numbers that no other test uses.
        BackendServer.shared();
    }

    @Test
    public void charmRankingFillsThePodiumAndMyPlace() throws Exception {
        String first = login("13800015001", "魅力第一");
        String second = login("13800015002", "魅力第二");
        // Both gifts come from uid 0 and carry the current time, so first has received 90000 and
        // second 50000, which puts first ahead.
        RoomGiftApi.given(0, Long.parseLong(first), 90000, System.currentTimeMillis());
        RoomGiftApi.given(0, Long.parseLong(second), 50000, System.currentTimeMillis());

        // The second login ran last, so the page is seen as the second account; arguments 1, 1
        // select the view that these tests treat as today's charm ranking.
        FragmentActivity host = host(RankingChildFragment.newInstance(1, 1));
        assertTrue(waitFor(host, "魅力第一"));
        assertTrue(waitFor(host, "魅力第二"));
        // I am second; the gap to the first is 40000.
        assertTrue(waitFor(host, "NO.2"));
        assertTrue(waitFor(host, "40000"));

        // Tapping the first-place avatar must start some activity; the test checks only that one
        // was started, not which one.
        host.findViewById(R.id.iv_top_1_avatar).performClick();
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void dayRankingCountsOnlyTodaysGiftsAndTotalCountsAll() throws Exception {
        long today = backend.Users.uid(BackendServer.shared().users.add("13800015012", "pw1234", "今日之星"));
        long before = backend.Users.uid(BackendServer.shared().users.add("13800015013", "pw1234", "往日之星"));
        // Gifts from no account (uid 0), so that no one climbs the wealth ranking.
        RoomGiftApi.given(0, today, 6000, System.currentTimeMillis());
        // 40L * 86400000 is 40 days in milliseconds; the long literal keeps the product,
        // 3456000000, from overflowing an int.
        RoomGiftApi.given(0, before, 8000, System.currentTimeMillis() - 40L * 86400000);
        // A third account signs in as the viewer only after both gifts have been recorded.
        login("13800015011", "看榜人");

        FragmentActivity day = host(RankingChildFragment.newInstance(1, 1));
        assertTrue(waitFor(day, "今日之星"));
        // shows checks once and does not wait; it runs after waitFor has found today's name, so
        // the list has already loaded and the missing 40-day-old entry is meaningful.
        assertFalse(shows(day.getWindow().getDecorView(), "往日之星"));
        // A second argument of 3 hosts the all-time view in a new activity, and that view must
        // list both accounts.
        FragmentActivity total = host(RankingChildFragment.newInstance(1, 3));
        assertTrue(waitFor(total, "往日之星"));
        assertTrue(waitFor(total, "今日之星"));
    }
}
