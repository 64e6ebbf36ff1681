/*
 * Robolectric test that has one user follow another, shows PublicChatHallAttentionFragment in a
 * bare FragmentActivity, and checks that only the followed user is listed. It also checks that
 * tapping that user's row ticks its box and posts a FriendSelectEvent. The test instance
 * subscribes to the EventBus itself and collects the events in selected for the assertions.
 */
package com.dratavan.cutesound.public_chat_hall.fragment;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.event.FriendSelectEvent;
import com.dratavan.xchat_android_core.user.AttentionModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublicChatHallAttentionFragmentTest {

    /**
     * Filled by onSelect as EventBus delivers. JUnit creates a new instance for each test, so the
     * list starts empty.
     */
    private final List<FriendSelectEvent> selected = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Subscribe
    public void onSelect(FriendSelectEvent event) {
        selected.add(event);
    }

    @Test
    public void followedUsersAreListedAndATapSelectsOne() throws Exception {
        // B and C log in only so their accounts exist. A logs in last, so A is the current user
        // whose follows are listed.
        String b = login("13800006002", "关注乙");
        login("13800006003", "关注丙");
        String a = login("13800006001", "关注甲");
        long uidA = Long.parseLong(a);
        await(AttentionModel.get().addAttention(uidA, Long.parseLong(b)));

        // commitNow adds the fragment synchronously, so its views exist before polling starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PublicChatHallAttentionFragment.newInstance()).commitNow();
        // Up to 2000 rounds of draining the main looper and sleeping 10 ms (about 20 seconds)
        // until the followed nickname shows. The assertion after the loop turns a timeout into a
        // failure.
        for (int i = 0; i < 2000 && !shows(host.getWindow().getDecorView(), "关注乙"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = host.getWindow().getDecorView();
        assertTrue(shows(root, "关注乙"));
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Exactly one row, because C was never followed.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // Registered only once the list has loaded, and unregistered in finally, so a failed
        // assertion never leaves this instance subscribed.
        EventBus.getDefault().register(this);
        try {
            View row = list.findViewById(R.id.container);
            // With EventBus's default posting thread mode, onSelect runs during the click itself,
            // so selected is already filled for the checks that follow.
            row.performClick();
            assertTrue(((CheckBox) row.findViewById(R.id.cb_friend)).isChecked());
            assertEquals(1, selected.size());
            assertEquals("0", selected.get(0).getType());
            assertEquals(b, selected.get(0).getUid());
            assertEquals("关注乙", selected.get(0).getNick());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
