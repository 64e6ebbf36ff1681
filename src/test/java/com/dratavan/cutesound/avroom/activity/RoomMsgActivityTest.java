/*
 * Opens RoomMsgActivity through its static start from a plain activity, after a login, and checks
 * its four-tab pager and how it reacts to room events. The pager's FragmentTabAdapter holds the
 * follow list at item 2 and the fans list at item 3, and onTabSelected moves the pager to the
 * chosen page. IMNetEaseManager.noticeRoomEvent is the channel that closes the screen: event 1
 * leaves it open, while event 2 finishes it.
 */
package com.dratavan.cutesound.avroom.activity;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.home.fragment.FollowListFragment;
import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RoomMsgActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void fourTabsAndRoomEventTwoClosesIt() throws Exception {
        login(BackendServer.shared(), "13966660001", "看消息");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMsgActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        RoomMsgActivity screen = Robolectric.buildActivity(RoomMsgActivity.class, intent).setup().get();

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages count from 0, so page 3 is the last of the four, the fans tab.
        assertEquals("粉丝", pager.getAdapter().getPageTitle(3));
        MagicIndicator indicator = screen.findViewById(R.id.view_indicator);
        assertTrue(indicator.getNavigator() != null);
        // Selecting tab 2 must move the pager itself to page 2, which holds the follow list.
        screen.onTabSelected(2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((FragmentTabAdapter) pager.getAdapter()).getItem(2) instanceof FollowListFragment);
        assertTrue(((FragmentTabAdapter) pager.getAdapter()).getItem(3) instanceof FansListFragment);

        // Event 1 serves as a control, showing that only event 2 finishes the screen.
        IMNetEaseManager.get().noticeRoomEvent(1);
        assertFalse(screen.isFinishing());
        IMNetEaseManager.get().noticeRoomEvent(2);
        assertTrue(screen.isFinishing());
    }
}
