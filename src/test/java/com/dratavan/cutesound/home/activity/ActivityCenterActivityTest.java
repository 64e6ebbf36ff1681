/*
 * Logs a user in against the shared backend and opens the activity center. It polls the main
 * looper until the banner list has two rows, then checks that tapping the first row starts another
 * activity.
 */
package com.dratavan.cutesound.home.activity;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.find;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void bannersAreListedAndATapFollowsTheBanner() throws Exception {
        login("13800011001", "活动用户");
        ActivityCenterActivity activity = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Polls up to 2000 rounds of idling plus 10 ms sleep until at least two rows are laid out.
        for (int i = 0; i < 2000 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The server's two banners; the first is marked hot.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        // Checks only that some activity was started, not which one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
