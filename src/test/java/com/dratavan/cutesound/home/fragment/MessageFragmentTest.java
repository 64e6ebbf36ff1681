/*
 * Robolectric test that builds a small follow graph on the backend, hosts MessageFragment, and
 * checks that its pager has four pages. It also checks that both a user the current user follows
 * and a user following them show up, and that the favourite button opens AttentionHomeActivity.
 */
package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.home.activity.AttentionHomeActivity;
import com.dratavan.xchat_android_core.user.AttentionModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void fourListsFollowingAndFansAndTheFavouriteButton() throws Exception {
        // Each of the three accounts is logged in once to create it and learn its uid. The follows
        // are then made by logging in as each follower in turn, ending logged in as the middle
        // user whose lists are checked.
        String fan = login("13800013002", "消息粉丝");
        String me = login("13800013001", "消息用户");
        String star = login("13800013003", "消息明星");
        login("13800013002", "消息粉丝");
        // await blocks on the attention call, so the follow exists before the fragment loads its
        // lists.
        await(AttentionModel.get().addAttention(Long.parseLong(fan), Long.parseLong(me)));
        login("13800013001", "消息用户");
        await(AttentionModel.get().addAttention(Long.parseLong(me), Long.parseLong(star)));

        FragmentActivity host = host(new MessageFragment());
        ViewPager pager = host.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(waitFor(host, "消息明星"));
        // The followed user can only appear through a following list, and the fan only through a
        // fans list, so both lists have loaded.
        assertTrue(waitFor(host, "消息粉丝"));

        host.findViewById(R.id.home_msg_favourite).performClick();
        assertEquals(AttentionHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
