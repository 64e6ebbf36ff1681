/*
 * Robolectric test that gives two new users opposite genders on the backend and opens the third
 * page of RoomFragment. It checks that the male filter hides the female user and that tapping the
 * male user's row starts an activity.
 */
package com.dratavan.cutesound.room.view;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.clickRow;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RoomNewUserListFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void newUsersFilteredByGenderAndATapOpensTheProfile() throws Exception {
        String boy = login("13800020001", "新人男生");
        String girl = login("13800020002", "新人女生");
        // Genders 1 and 2 are written to the backend records after login and before the fragment
        // loads its list, so the list reads them.
        BackendServer.shared().users.get(Long.parseLong(boy)).addProperty("gender", 1);
        BackendServer.shared().users.get(Long.parseLong(girl)).addProperty("gender", 2);

        FragmentActivity host = host(new RoomFragment());
        ((ViewPager) host.findViewById(R.id.vp_room)).setCurrentItem(2);
        assertTrue(waitFor(host, "新人女生"));
        assertTrue(waitFor(host, "新人男生"));

        host.findViewById(R.id.rb_filter_male).performClick();
        // Polls until the female nickname is gone, the reverse of waitFor, which waits for text to
        // appear. The assertion after the loop reports a timeout.
        for (int i = 0; i < 2000 && shows(host.getWindow().getDecorView(), "新人女生"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(shows(host.getWindow().getDecorView(), "新人女生"));
        assertTrue(waitFor(host, "新人男生"));

        clickRow(host.getWindow().getDecorView(), "新人男生");
        // Only that some activity was started is checked, not which one.
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }
}
