/*
 * Robolectric test that hosts RoomFragment and checks its three tab titles and pager pages, and
 * that the search and ranking buttons open their screens. It also checks that the my-room button
 * ends in AVRoomActivity for the user's own uid.
 */
package com.dratavan.cutesound.room.view;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.ranking.RankingListActivity;
import com.dratavan.cutesound.ui.search.HomeSearchActivity;
import com.dratavan.xchat_android_core.certification.CertificationModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void tabsButtonsAndMyRoom() throws Exception {
        String me = login("13800012001", "房间页用户");
        FragmentActivity host = host(new RoomFragment());
        assertTrue(waitFor(host, "首页"));
        assertTrue(waitFor(host, "更多"));
        assertTrue(waitFor(host, "萌新"));
        ViewPager pager = host.findViewById(R.id.vp_room);
        // Three titles were awaited above, and the adapter must hold the same three pages.
        assertEquals(3, pager.getAdapter().getCount());

        host.findViewById(R.id.iv_toolbar_room_pager_search).performClick();
        // getNextStartedActivity takes the intent off the queue, so the ranking check below cannot
        // see the search launch.
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.ic_ranking).performClick();
        assertEquals(RankingListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // My room: no certification asked (type 0; the app's start took the backend's type 1), the room is
        // looked up and entered.
        CertificationModel.get().setCertificationType(0);
        host.findViewById(R.id.iv_user_info).performClick();
        // Unlike the direct launches above, this one follows a lookup, so the intent is polled
        // for. Each round drains the main looper, waits 10 ms and takes the next started activity,
        // stopping as soon as one appears.
        Intent room = null;
        for (int i = 0; i < 2000 && room == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            room = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // ROOM_UID must carry the user's own uid. A missing extra would read as the default 0 and
        // fail the comparison.
        assertEquals(Long.parseLong(me), room.getLongExtra("ROOM_UID", 0));
    }
}
