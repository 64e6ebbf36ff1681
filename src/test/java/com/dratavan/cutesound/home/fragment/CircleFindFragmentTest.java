package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.R;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CircleFindFragmentTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        Thread.sleep(600);
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void threeTabsAndPublishOnlyOnTheFirstTwo() throws Exception {
        login("13800016001", "圈子用户");
        FragmentActivity host = host(new CircleFindFragment());
        assertTrue(waitFor(host, " 话题广场 "));
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View publish = host.findViewById(R.id.ll_circle);
        assertEquals(View.VISIBLE, publish.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, publish.getVisibility());
    }
}
