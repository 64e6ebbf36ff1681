/*
 * Checks the friend list opened in select mode: friends come from the IM server, and tapping one
 * finishes the screen with that friend's uid. The friendship is set directly on the IM server.
 * SelectFriendActivity is launched through its own start method with 100 as the type, and the
 * result intent must carry both the friend's uid and that type back.
 */
package com.dratavan.cutesound.ui.im.friend;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.NimServer;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The friend list in select mode (SelectFriendActivity): friends from the server, a tap picks one. */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void friendsAreListedAndATapPicksOne() throws Exception {
        String friend = login("13800004002", "好友甲");
        String me = login("13800004001", "我自己");
        // Sets the friendship directly on the IM server rather than through any app screen.
        NimServer.get().setFriends(me, friend, true);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectFriendActivity.start(host, 100);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SelectFriendActivity select = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Polls in 20 ms steps, for up to 2000 rounds, until the friend's nick is shown in the
        // list.
        for (int i = 0; i < 2000 && !shows(list, "好友甲"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shows(list, "好友甲"));

        // Measuring with 0, which is an unspecified spec, and then laying out at 1000 by 2000
        // makes the RecyclerView bind its first row, so position 0 has a view holder the test can
        // tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(friend, result.getStringExtra("EXTRA_TARGET_UID"));
        assertEquals(100, result.getIntExtra("type", 0));
    }
}
