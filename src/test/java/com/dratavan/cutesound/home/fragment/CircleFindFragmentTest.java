/*
 * Tests the circle discovery fragment hosted in a plain FragmentActivity against the shared
 * backend. The first test checks that the tab pager has three pages and that the publish button
 * hides on the third. The second test publishes an order post as one user and signs in as another.
 * It then checks that the countdown texts the feed shows change as looper time advances. A pause
 * before each test lets the double-tap window run out.
 */
package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.activity.MeCircleActivityTest;
import com.mellador.siyu.circle.api.PublishViewModel;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CircleFindFragmentTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // 600 ms is longer than the 500 ms window, so the first tap of this test is accepted.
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
        // The tab label is matched with its surrounding spaces.
        assertTrue(waitFor(host, " 话题广场 "));
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View publish = host.findViewById(R.id.ll_circle);
        assertEquals(View.VISIBLE, publish.getVisibility());
        pager.setCurrentItem(2);
        // Moving to index 2 makes the publish button INVISIBLE, which keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, publish.getVisibility());
    }

    @Test
    public void anOrderPostCountsDownInTheFeed() throws Exception {
        CircleTests.signUp("13920024701", "feed接单人");
        // The order tag and a duration of "5" are set on the view model instance that
        // CircleTests.publish is called after.
        PublishViewModel.getInstance().orderTag.set("定价");
        PublishViewModel.getInstance().duration.set("5");
        CircleTests.publish("动态里的接单24701", "http://127.0.0.1/game.jpg");
        CircleTests.signUp("13920024702", "feed看单人");

        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFindFragment()).commitNow();
        View root = screen.get().getWindow().getDecorView();
        assertTrue(CircleTests.shows(root, "动态里的接单24701"));
        // Waits until layout has produced at least one countdown text in the feed.
        CircleTests.waitFor(() -> {
            CircleTests.layout(root);
            return !MeCircleActivityTest.clocks(root).isEmpty();
        });
        List<String> before = MeCircleActivityTest.clocks(root);
        assertFalse(before.isEmpty());
        // A one-element list lets the lambda store its latest reading, since a lambda can only
        // capture effectively final locals.
        List<List<String>> after = new ArrayList<>(Collections.singletonList(before));
        CircleTests.waitFor(() -> {
            // idleFor moves the looper clock forward 100 ms per round, running any delayed ticks
            // that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            CircleTests.layout(root);
            after.set(0, MeCircleActivityTest.clocks(root));
            return !before.equals(after.get(0));
        });
        assertNotEquals(before, after.get(0));
        // Tears the activity down in lifecycle order once the check is done.
        screen.pause().stop().destroy();
    }
}
