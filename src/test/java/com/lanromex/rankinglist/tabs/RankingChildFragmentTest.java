package com.lanromex.rankinglist.tabs;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.dratavan.cutesound.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RankingChildFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void charmRankingFillsThePodiumAndMyPlace() throws Exception {
        String first = login("13800015001", "魅力第一");
        String second = login("13800015002", "魅力第二");
        BackendServer.shared().users.get(Long.parseLong(first)).addProperty("charmValue", 900);
        BackendServer.shared().users.get(Long.parseLong(second)).addProperty("charmValue", 500);

        FragmentActivity host = host(RankingChildFragment.newInstance(1, 1));
        assertTrue(waitFor(host, "魅力第一"));
        assertTrue(waitFor(host, "魅力第二"));
        // I am second; the gap to the first is 400.
        assertTrue(waitFor(host, "NO.2"));
        assertTrue(waitFor(host, "400"));

        host.findViewById(R.id.iv_top_1_avatar).performClick();
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }
}
